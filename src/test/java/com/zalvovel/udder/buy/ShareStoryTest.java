/*
 * Opens the share board from the newest home story's share text and shares to WechatMoments.
 * ShareSDK.shares() keeps a record of each share, so the test counts the record before and after
 * and reads the new entry at index sharedBefore.
 */
package com.zalvovel.udder.buy;

import static com.zalvovel.udder.TestSupport.BRUNO;
import static com.zalvovel.udder.TestSupport.clickText;
import static com.zalvovel.udder.TestSupport.row;
import static com.zalvovel.udder.TestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import cn.sharesdk.framework.ShareSDK;

import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Share a story from the home list's share text. */
@RunWith(RobolectricTestRunner.class)
public class ShareStoryTest {
  @Before
  public void setUp() {
    TestSupport.freshApp();
  }

  @Test
  public void shareTextOffersTheFourPlatformsAndSharesTheStory() {
    MainActivity home = TestSupport.login(BRUNO, "milk2024");
    // Counted first, so only the share made here is checked, whatever was recorded earlier.
    int sharedBefore = ShareSDK.shares().size();
    // newest story: "Lost my umbrella" (id 4) by Bruno
    row(home.findViewById(R.id.main_story_rv), 0).findViewById(R.id.story_call_friend).performClick();
    // The board is the latest popup window Robolectric tracked for the application.
    PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(window.isShowing());
    View board = window.getContentView();
    // All four platform labels must be visible on the board.
    for (String platform : new String[] {"QQ", "微信", "朋友圈", "新浪微博"}) {
      assertEquals(View.VISIBLE, withText(board, platform).getVisibility());
    }

    clickText(board, "朋友圈");
    // Picking a platform closes the board and adds one share, for WechatMoments, whose URL
    // contains storyId=4.
    assertFalse(window.isShowing());
    assertEquals(sharedBefore + 1, ShareSDK.shares().size());
    ShareSDK.Share share = ShareSDK.shares().get(sharedBefore);
    assertEquals("WechatMoments", share.platform);
    assertTrue(share.params.getUrl().contains("storyId=4"));
    // The success toast is awaited last, after the share has been recorded.
    TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
  }
}
