/*
 * Three recording states, declared in order: waiting, recording, finished.
 */
package com.ralvotor.rivendell.data;

public enum RecordState {
    wait, record, finish;

    private RecordState() {

    }
}
