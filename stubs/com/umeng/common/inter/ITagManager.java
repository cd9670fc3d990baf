// Stand-in for Umeng push's tag-manager result type.
package com.umeng.common.inter;

public interface ITagManager {
    class Result {
    }
}
