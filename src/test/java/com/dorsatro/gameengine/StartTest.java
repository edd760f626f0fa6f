/*
 * Starts AppActivity the way the launcher would, then checks that the application records the
 * activity and that CommonFunction reports the app's package name and version name.
 */
package com.dorsatro.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dorsatro.candymaker2x.AppActivity;
import com.dorsatro.candymaker2x.SmartApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start: run this class to start the app under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeSide.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        // Clears the CommonFunction singleton so getInstance below reflects this start and not an
        // earlier test's.
        NativeSide.reset(CommonFunction.class);
    }

    @Test
    public void launcherActivityStartsTheBridge() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, SmartApplication.getInstance().getActivity());
        assertEquals("com.dorsatro.candymaker2", CommonFunction.getInstance().getPackageName());
        assertEquals("1.0", CommonFunction.getInstance().getPackageVersion());
    }
}
