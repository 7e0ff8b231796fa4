/*
 * Tests the messages list, the chat screens and the rule that chat needs a prior feed. Tests
 * switch user by calling login again partway through, so what one user did appears in the other's
 * messages. openMessages taps the messages menu and waits for an exact row count. openChat reaches
 * MobChatActivity through ProfileTest.tapAuthor. send types a line, sends it and waits for that
 * line's sending spinner to hide.
 */
package com.zalvovel.udder.chat;

import static com.zalvovel.udder.TestSupport.BRUNO;
import static com.zalvovel.udder.TestSupport.CALF;
import static com.zalvovel.udder.TestSupport.clickText;
import static com.zalvovel.udder.TestSupport.DAISY;
import static com.zalvovel.udder.TestSupport.login;
import static com.zalvovel.udder.TestSupport.row;
import static com.zalvovel.udder.TestSupport.text;
import static com.zalvovel.udder.TestSupport.type;
import static com.zalvovel.udder.user.ProfileTest.tapAuthor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvovel.udder.GlobalApplication;
import com.zalvovel.udder.R;
import com.zalvovel.udder.TestSupport;
import com.zalvovel.udder.ui.MainActivity;
import com.zalvovel.udder.ui.adapter.MsgAdapter;
import com.zalvovel.udder.ui.buy.MilkeInfoActivity;
import com.zalvovel.udder.ui.chat.MobChatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Messages, their merge and order, chat and the chat gate. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

  @Before
  public void setUp() {
    TestSupport.freshApp();
  }

  @Test
  public void messagesShowNotificationsAndChatsNewestFirstAndOpenTheirScreens() {
    MainActivity home = login(BRUNO, "milk2024");
    RecyclerView stories = home.findViewById(R.id.main_story_rv);
    TestSupport.waitFor(() -> stories.getAdapter().getItemCount() > 1);
    // A like plus a chat from BRUNO give DAISY two new rows on top of her seeded ones.
    row(stories, 1).findViewById(R.id.story_like_layout).performClick(); // Daisy's "Sunset run"
    // The like has been counted once the row's like text contains 5.
    TestSupport.waitFor(() -> text(row(stories, 1), R.id.story_like_count_tv).contains("5"));
    send(openChat(home, 1), "Hi Daisy");

    // DAISY gets 5 rows: the milk notice at row 0, then newest first BRUNO's chat, the row from
    // his earlier like, and two older chats.
    RecyclerView msgs = openMessages(login(DAISY, "abc123"), 5);
    assertEquals("您已获得100瓶牛奶", text(row(msgs, 0), R.id.msg_title));
    assertEquals("Hi Daisy", text(row(msgs, 1), R.id.msg_content));
    assertEquals(BRUNO + "想喂你牛奶", text(row(msgs, 2), R.id.msg_content));
    assertEquals("Which farm was it?", text(row(msgs, 3), R.id.msg_content));
    assertEquals("So cute!", text(row(msgs, 4), R.id.msg_content));

    // The milk notice opens MilkeInfoActivity, and a chat row opens MobChatActivity with the other
    // user's id.
    row(msgs, 0).performClick();
    TestSupport.startNext(MilkeInfoActivity.class);
    row(msgs, 1).performClick();
    assertEquals(BRUNO, TestSupport.startNext(MobChatActivity.class).getIntent().getStringExtra("userId"));

    // a chat row's holder reused for a want-feed row opens nothing
    MsgAdapter adapter = (MsgAdapter) msgs.getAdapter();
    // A holder made for row 1's view type is bound to the chat row and then to row 2, so its click
    // must follow the last bind.
    RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(msgs, adapter.getItemViewType(1));
    adapter.onBindViewHolder(holder, 1);
    adapter.onBindViewHolder(holder, 2);
    holder.itemView.findViewById(R.id.content_layout).performClick();
    // No intent was started by that click.
    assertNull(TestSupport.nextStartedIntent());
  }

  @Test
  public void reopenedMessagesKeepOneRowEachWithANewChatOnTop() {
    MainActivity home = login(DAISY, "abc123");
    // The menu item is tapped between the openings, and reopening keeps the row count at 3 rather
    // than adding duplicate rows.
    openMessages(home, 3);
    shadowOf(home).clickMenuItem(R.id.action_msg);
    RecyclerView msgs = openMessages(home, 3);
    shadowOf(home).clickMenuItem(R.id.action_msg);

    // The new chat raises the count to 4 and sits just under the milk row, above the older seeded
    // chat.
    send(openChat(home, 0), "Thanks for the milk"); // Bruno's story, which Daisy fed
    openMessages(home, 4);
    // msgs is the RecyclerView found earlier, and it shows the rows of the latest opening.
    assertEquals("Thanks for the milk", text(row(msgs, 1), R.id.msg_content));
    assertEquals("Which farm was it?", text(row(msgs, 2), R.id.msg_content));
  }

  @Test
  public void chatSendsTextThatTheOtherUserSeesOnTheLeft() {
    MobChatActivity chat = openChat(login(DAISY, "abc123"), 0);
    // The chat title is the author's nick, not the id.
    assertEquals("Bruno", chat.getSupportActionBar().getTitle());
    RecyclerView lines = send(chat, "See you at the farm");
    assertEquals(1, lines.getAdapter().getItemViewType(0)); // own: right side
    // A line that was sent successfully keeps its fail icon hidden.
    assertEquals(View.GONE, row(lines, 0).findViewById(R.id.failImageView).getVisibility());

    // BRUNO sees the line in row 1 with an unread count of 1.
    RecyclerView msgs = openMessages(login(BRUNO, "milk2024"), 5);
    assertEquals("See you at the farm", text(row(msgs, 1), R.id.msg_content));
    assertEquals("1", text(row(msgs, 1), R.id.msg_count));
    row(msgs, 1).performClick();
    // Opening that row shows the received line in BRUNO's chat.
    RecyclerView received = TestSupport.startNext(MobChatActivity.class).findViewById(R.id.chat_rv);
    assertEquals("See you at the farm", text(row(received, 0), R.id.textTextView));
    assertEquals(0, received.getAdapter().getItemViewType(0)); // the other's: left side
  }

  @Test
  public void chatOnlyAfterFeedingAndAFailedSendIsMarked() {
    MainActivity home = login(CALF, "calf999");
    // CALF has not fed this story, so the private-chat entry opens a refusal dialog instead of a
    // chat.
    tapAuthor(home, 0, "私聊"); // Bruno's story, not fed by the calf
    assertNull(TestSupport.nextStartedIntent());
    clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "只有送过奶才能和ta私聊哦~");

    MobChatActivity chat = openChat(home, 1); // Daisy's "Sunset run", fed by the calf
    // Logging out of chat before sending makes the send fail, which leaves a visible fail icon on
    // the line.
    GlobalApplication.getApplication().logout(null);
    RecyclerView lines = send(chat, "Hello?");
    assertEquals(View.VISIBLE, row(lines, 0).findViewById(R.id.failImageView).getVisibility());
  }

  /** Opens the home screen's messages and waits for that many rows (the milk row included). */
  private static RecyclerView openMessages(MainActivity home, int rows) {
    shadowOf(home).clickMenuItem(R.id.action_msg);
    RecyclerView msgs = home.findViewById(R.id.main_msg_rv);
    // The wait needs an exact count, so a duplicate or missing row never satisfies it.
    TestSupport.waitFor(() -> msgs.getAdapter().getItemCount() == rows);
    return msgs;
  }

  private static MobChatActivity openChat(MainActivity home, int storyRow) {
    // tapAuthor chooses the private-chat entry on that story's author.
    tapAuthor(home, storyRow, "私聊");
    return TestSupport.startNext(MobChatActivity.class);
  }

  /** Sends the text and waits until the chat stand-in has answered. */
  private static RecyclerView send(MobChatActivity chat, String message) {
    type(chat, R.id.chat_input_et, message);
    chat.findViewById(R.id.chat_send_btn).performClick();
    RecyclerView lines = chat.findViewById(R.id.chat_rv);
    // The line just sent is the adapter's last item.
    int last = lines.getAdapter().getItemCount() - 1;
    assertEquals(message, text(row(lines, last), R.id.textTextView));
    assertEquals(View.VISIBLE, row(lines, last).findViewById(R.id.sendingProgressBar).getVisibility());
    // The spinner hides whether the send succeeds or fails, so callers can check the fail icon
    // afterwards.
    TestSupport.waitFor(() -> row(lines, last).findViewById(R.id.sendingProgressBar).getVisibility() == View.GONE);
    return lines;
  }
}
