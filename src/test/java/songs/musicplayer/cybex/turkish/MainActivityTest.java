/*
 * Checks the splash screen's white root layout and footer, and that it hands over to the album
 * list exactly once, about four seconds after start.
 */
package songs.musicplayer.cybex.turkish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void splashOpensTheAlbumListAfterFourSeconds() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The content view's first child is the splash layout's root; its second child is the
        // footer.
        ViewGroup splash = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) splash.getBackground()).getColor());
        TextView footer = (TextView) splash.getChildAt(1);
        assertEquals("© 2020-2021 Example Studio All Rights Reserved", footer.getText().toString());

        // Idling 3900 ms and then 200 more brackets the handover, so the splash must finish after
        // 3.9 s and by 4.1 s.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(activity.isFinishing());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), next.getComponent().getClassName());
        // A second start, such as a duplicate delayed post, would show up here and fail the test.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
