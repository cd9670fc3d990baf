/*
 * Test rule that builds each requested activity through Robolectric's full setup lifecycle and
 * records its controller. After the test, it drives every recorded controller through pause, stop
 * and destroy, in the order they were opened.
 */
package com.ralvotor.rivendell;

import android.app.Activity;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts screens as a person would reach them, and closes them after the test. */
public class OpenedScreens extends ExternalResource {

    private final List<ActivityController<?>> mOpened = new ArrayList<>();

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the activity returned is
        // already resumed.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        mOpened.add(controller);
        return controller.get();
    }

    @Override
    protected void after() {
        for (ActivityController<?> controller : mOpened) {
            controller.pause().stop().destroy();
        }
    }
}
