/*
 * Checks PhotoGalleryActivity in edit mode. It opens on the second of two images, and each delete
 * removes the shown image and sets a RESULT_OK intent with the remaining list under "list".
 * Deleting the last image finishes the screen with an empty list.
 */
package com.ralvotor.rivendell.ui.utilactivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralvotor.rivendell.R;
import com.ralvotor.rivendell.data.bean.DiscImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryActivityTest {

    @Test
    public void editModeDeletesTheShownImagesAndReturnsWhatIsLeft() {
        ArrayList<DiscImage> images = new ArrayList<>();
        for (String url : new String[]{"file:///a.png", "file:///b.png"}) {
            DiscImage image = new DiscImage();
            image.setImgUrl(url);
            images.add(image);
        }
        // An index of 1 opens on the second image, so the title reads "2 / 2" (position counted
        // from 1, over the count).
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoGalleryActivity.class)
                        .putParcelableArrayListExtra("list", images).putExtra("index", 1).putExtra("edit", true)).setup().get();
        assertEquals("2 / 2", ((TextView) gallery.findViewById(R.id.tvTitle)).getText().toString());

        // Deleting the shown b.png leaves only a.png in the result.
        gallery.findViewById(R.id.ivDelete).performClick();
        ArrayList<DiscImage> left = shadowOf(gallery).getResultIntent().getParcelableArrayListExtra("list");
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals("file:///a.png", left.get(0).getImgUrl());
        assertEquals(1, left.size());

        // The second delete removes a.png too, which empties the list and finishes the screen.
        gallery.findViewById(R.id.ivDelete).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(0, shadowOf(gallery).getResultIntent().getParcelableArrayListExtra("list").size());
    }
}
