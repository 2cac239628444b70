/*
 * Runs the whynout_ MIDlet in a headless MicroEmulator and checks each job by pressing keys on its
 * display and then polling the sketch's public fields until the expected screen or selection
 * appears. All tests share the one static app started in startPhone, so each one leaves state the
 * next would see; home walks back to the index screen before every test. Key presses go through
 * the emulator display, the sketch thread handles them one frame later, and await bridges that
 * gap. The exit test must run last, since it ends the MIDlet the others use.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.TextBox;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** The nine jobs, through whynout_ as MicroEmulator runs it and presses its keys; in name order, exit last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WhynoutTest {

  /**
   * Raw key codes handed to the display as if from the keypad; the sketch's canvas turns codes
   * with a game action into that action and passes the soft keys on as raw codes.
   */
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

  /**
   * Set once the emulator reports whynout_ as the current MIDlet; every test reads and drives this
   * one instance.
   */
  static whynout_ app;

  @BeforeClass
  public static void startPhone() {
    Headless.main(new String[] {"--usesystemclassloader", "whynout_"});
    await(() -> MIDletBridge.getCurrentMIDlet() instanceof whynout_);
    app = (whynout_) MIDletBridge.getCurrentMIDlet();
  }

  /**
   * Looked up on each call rather than stored.
   */
  static DisplayAccess display() {
    return MIDletBridge.getMIDletAccess(app).getDisplayAccess();
  }

  static void await(BooleanSupplier state) {
    // A 6 s deadline: the condition is tested before the clock, so a state already reached returns
    // at once, and polling every 20 ms fails the test once the deadline has passed.
    long end = System.currentTimeMillis() + 6000;
    while (!state.getAsBoolean()) {
      assertTrue("state not reached in time", System.currentTimeMillis() < end);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** presses and releases a key as the phone does, then waits for the state it should lead to */
  static void key(int raw, BooleanSupplier then) {
    // Both halves are needed: the canvas queues a key only on a release that matches its last
    // press.
    display().keyPressed(raw);
    display().keyReleased(raw);
    await(then);
  }

  /** every test but the start begins on the home screen: back through the screens' own keys */
  @Before
  public void home() {
    // The first test starts while the welcome screen may still be showing, so this waits it out
    // first.
    await(() -> app.actual_screen != app.screen_welcome);
    while (app.actual_screen != app.screen_index) {
      int screen = app.actual_screen;
      // Each screen is left by its own back key: left soft from the menu, fire from the
      // sent-request screen, right soft elsewhere; the wait also skips any frame spent on the
      // welcome screen on the way.
      key(screen == app.screen_menu ? LEFT_SOFT : screen == app.screen_reqSended ? FIRE : RIGHT_SOFT,
          () -> app.actual_screen != screen && app.actual_screen != app.screen_welcome);
    }
  }

  /**
   * True once the menu is shown with the given item selected.
   */
  boolean menu(int item) {
    return app.actual_screen == app.screen_menu && app.now_select == item;
  }

  @Test
  public void job1Start() {
    assertTrue(display().isFullScreenMode());
    assertNotNull(app.welcome);
    assertNotNull(app.contact_8);
    assertNotNull(app.font);
    assertEquals(app.screen_index, app.actual_screen);
    // Holds because home waited until the welcome screen had gone.
    assertTrue(app.millis() > 4000);
    assertEquals(app.available, app.layer_status);
  }

  @Test
  public void job2Menu() {
    // The menu items form two columns: right and left move by 1, down and up by 2, so 0 goes right
    // to 1, down to 3, down to 5, left to 4, then up to 2.
    key(FIRE, () -> menu(0));
    key(RIGHT, () -> menu(1));
    key(DOWN, () -> menu(3));
    key(DOWN, () -> menu(5));
    key(LEFT, () -> menu(4));
    key(UP, () -> menu(2));
    key(RIGHT, () -> menu(3));
    key(LEFT, () -> menu(2));
    key(UP, () -> menu(0));
    // back through the welcome screen, which after the first 4 s lasts one frame
    key(LEFT_SOFT, () -> app.actual_screen == app.screen_index);
    key(LEFT_SOFT, () -> menu(0));
  }

  @Test
  public void job4Status() {
    key(FIRE, () -> menu(0));
    // On the status screen, right moves from the first choice to the second, and fire sets the
    // busy status and returns home.
    key(FIRE, () -> app.actual_screen == app.screen_status && app.now_setstatus == app.set_status1);
    key(RIGHT, () -> app.now_setstatus == app.set_status2);
    key(FIRE, () -> app.actual_screen == app.screen_index && app.layer_status == app.busy);
    key(FIRE, () -> menu(0));
    key(FIRE, () -> app.actual_screen == app.screen_status && app.now_setstatus == app.set_status3);
    key(LEFT, () -> app.now_setstatus == app.set_status4);
    key(RIGHT_SOFT, () -> menu(0));
    key(FIRE, () -> app.actual_screen == app.screen_status);
    // Left soft brings the status back to available.
    key(LEFT_SOFT, () -> app.actual_screen == app.screen_index && app.layer_status == app.available);
  }

  @Test
  public void job5WalkSharing() {
    key(FIRE, () -> menu(0));
    key(RIGHT, () -> menu(1));
    key(FIRE, () -> app.actual_screen == app.screen_WS_setWhere && app.step_setWhere == app.WalkSharing_setWhere1);
    key(DOWN, () -> app.step_setWhere == app.WalkSharing_setWhere2);
    key(DOWN, () -> app.step_setWhere == app.WalkSharing_setWhere3);
    key(FIRE, () -> app.actual_screen == app.screen_walkNow);
    key(LEFT_SOFT, () -> app.actual_screen == app.screen_reqSended);
    key(LEFT_SOFT, () -> app.actual_screen == app.screen_index);
    key(FIRE, () -> menu(0));
    key(RIGHT, () -> menu(1));
    key(FIRE, () -> app.step_setWhere == app.WalkSharing_setWhere1);
    key(DOWN, () -> app.step_setWhere == app.WalkSharing_setWhere2);
    key(DOWN, () -> app.step_setWhere == app.WalkSharing_setWhere3);
    key(LEFT_SOFT, () -> app.actual_screen == app.screen_walkNow);
    key(RIGHT_SOFT, () -> app.actual_screen == app.screen_WS_setDate && app.step_setDate == app.WalkSharing_setDate3);
    key(RIGHT, () -> app.step_setDate == app.WalkSharing_setDate4);
    key(FIRE, () -> app.actual_screen == app.screen_WS_setTime);
    // Fire on the time screen opens the sketch's text box; its textInput call blocks the sketch
    // thread until the box's command is fired.
    key(FIRE, () -> display().getCurrent() instanceof TextBox);
    TextBox box = (TextBox) display().getCurrent();
    assertEquals("Your Message", box.getTitle());
    box.setString("Rialto at 8");
    // Fires the box's first command, the OK that textInput adds, from the test thread;
    // commandAction wakes the waiting sketch thread, which then reads the typed text.
    display().commandAction(((CommandUI) display().getCurrentUI().getCommandsUI().get(0)).getCommand(), box);
    // The sketch stores the text on its own thread, so the test polls for it.
    await(() -> "Rialto at 8".equals(app.textToSend));
    assertEquals(app.screen_WS_setTime, app.actual_screen);
    key(RIGHT_SOFT, () -> app.actual_screen == app.screen_WS_setDate && app.step_setDate == app.WalkSharing_setDate4);
    key(LEFT_SOFT, () -> app.actual_screen == app.screen_WS_setTime);
    key(LEFT_SOFT, () -> app.actual_screen == app.screen_reqSended);
    key(FIRE, () -> app.actual_screen == app.screen_index);
  }

  @Test
  public void job6Map() {
    key(FIRE, () -> menu(0));
    key(DOWN, () -> menu(2));
    key(FIRE, () -> app.actual_screen == app.screen_map && app.map_info == app.map_off);
    // Arrows move the map the opposite way by 5: up raises yMap to 5, left raises xMap to 5, right
    // lowers it.
    key(UP, () -> app.yMap == 5);
    key(LEFT, () -> app.xMap == 5);
    key(RIGHT, () -> app.xMap == 0);
    key(RIGHT, () -> app.xMap == -5);
    key(DOWN, () -> app.yMap == 0);
    key(LEFT_SOFT, () -> app.map_info == app.map_on);
    key(LEFT_SOFT, () -> app.map_info == app.map_off);
    key(LEFT_SOFT, () -> app.map_info == app.map_on);
    key(RIGHT_SOFT, () -> menu(2));
    // Leaving the map resets the offsets and the info layer, though xMap was -5 and the info was
    // on.
    assertEquals(0, app.xMap);
    assertEquals(0, app.yMap);
    assertEquals(app.map_off, app.map_info);
  }

  @Test
  public void job7TenReasons() {
    key(FIRE, () -> menu(0));
    key(RIGHT, () -> menu(1));
    key(DOWN, () -> menu(3));
    key(FIRE, () -> app.actual_screen == app.screen_TENreasons && app.select_reason == app.answer_01);
    for (int reason = app.answer_02; reason <= app.answer_10; reason++) {
      // A final copy for the lambda; the loop assumes the answer constants are consecutive ints
      // from answer_02 to answer_10.
      int next = reason;
      key(DOWN, () -> app.select_reason == next);
    }
    key(UP, () -> app.select_reason == app.answer_09);
    key(RIGHT_SOFT, () -> menu(3) && app.select_reason == app.answer_01);
    key(FIRE, () -> app.actual_screen == app.screen_TENreasons);
    key(FIRE, () -> app.select_reason == app.sound_venice);
    key(RIGHT_SOFT, () -> menu(3) && app.select_reason == app.answer_01);
    key(FIRE, () -> app.actual_screen == app.screen_TENreasons);
    key(LEFT_SOFT, () -> app.select_reason == app.sound_venice);
    key(LEFT_SOFT, () -> app.actual_screen == app.screen_index && app.select_reason == app.answer_01);
  }

  @Test
  public void job8SosNumbers() {
    key(FIRE, () -> menu(0));
    key(DOWN, () -> menu(2));
    key(DOWN, () -> menu(4));
    key(FIRE, () -> app.actual_screen == app.screen_sos && app.sos_page == app.page_01);
    key(DOWN, () -> app.sos_page == app.page_02);
    key(DOWN, () -> app.sos_page == app.page_03);
    key(UP, () -> app.sos_page == app.page_02);
    // Left soft on page 2 opens the number editor at its first number.
    key(LEFT_SOFT, () -> app.actual_screen == app.screen_sosEdit && app.select_number == app.number_01);
    key(DOWN, () -> app.select_number == app.number_02);
    key(RIGHT_SOFT, () -> app.actual_screen == app.screen_sos && app.sos_page == app.page_01);
    // Leaving the editor with right soft adds no number and shows page 1.
    assertEquals(app.not_added, app.number_added);
    key(LEFT_SOFT, () -> app.actual_screen == app.screen_sosEdit);
    key(DOWN, () -> app.select_number == app.number_03);
    key(FIRE, () -> app.select_number == app.number_04);
    key(LEFT_SOFT, () -> app.actual_screen == app.screen_sos && app.sos_page == app.page_03);
    // Fire and then left soft add the number and show page 3.
    assertEquals(app.added, app.number_added);
    key(RIGHT_SOFT, () -> menu(4));
  }

  @Test
  public void job9Friends() {
    key(FIRE, () -> menu(0));
    key(DOWN, () -> menu(2));
    key(DOWN, () -> menu(4));
    key(RIGHT, () -> menu(5));
    key(FIRE, () -> app.actual_screen == app.screen_friends && app.select_friend == app.friend_1);
    // The same consecutive-constant assumption holds for friend_2 through friend_8.
    for (int friend = app.friend_2; friend <= app.friend_8; friend++) {
      int next = friend;
      key(DOWN, () -> app.select_friend == next);
    }
    key(UP, () -> app.select_friend == app.friend_7);
    key(RIGHT_SOFT, () -> menu(5) && app.select_friend == app.friend_1);
  }

  @Test
  public void keyThatAScreenDoesNotHandleChangesNothing() {
    key(FIRE, () -> menu(0));
    key(RIGHT, () -> menu(1));
    key(FIRE, () -> app.actual_screen == app.screen_WS_setWhere && app.step_setWhere == app.WalkSharing_setWhere1);
    // Fire is pressed without waiting, so no state change is expected from it.
    display().keyPressed(FIRE);
    display().keyReleased(FIRE);
    // keys are handled in order: once down is, fire was
    key(DOWN, () -> app.step_setWhere == app.WalkSharing_setWhere2);
    // Fire, handled before down, left the screen unchanged.
    assertEquals(app.screen_WS_setWhere, app.actual_screen);
  }

  /** last by name: after exit the phone is back in its launcher */
  @Test
  public void zJob3Exit() {
    // Right soft on the home screen exits, and the emulator then reports a MIDlet other than
    // whynout_.
    key(RIGHT_SOFT, () -> MIDletBridge.getCurrentMIDlet() != app);
  }
}
