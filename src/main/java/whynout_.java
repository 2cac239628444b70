/*
 * Runs a phone-app prototype as a screen state machine in which every screen is one or more
 * full-screen images. initFields gives small integer ids to the screens and to each screen's
 * choices, and sets the starting state; setup then loads all images and the font. On each frame,
 * draw picks painters from actual_screen and that screen's selection field. keyReleased reads
 * keyCode and either moves that selection or changes actual_screen. The two methods share only
 * these int fields, the map offsets and the typed text, so each frame shows the state the latest
 * key release left.
 */
import processing.core.PFont;
import processing.core.PImage;
import processing.core.PMIDlet;
import processing.messaging.Messenger;
import processing.phone.Phone;

/**
 * All state lives in instance fields; PMIDlet drives setup, draw and keyReleased, and this class
 * supplies their bodies.
 */
public class whynout_ extends PMIDlet {

  boolean messageSent;
  /**
   * Text typed on the time screen through textInput; drawWS_setTime writes it over that screen's
   * image.
   */
  String textToSend;

  public whynout_() {
    // The ids must be set before the first draw. Left at Java's default 0, every id in a group
    // would be equal, so each if-else chain would always take its first branch.
    initFields();
  }

  // screen, selection and state ids, plus the starting state
  void initFields() {

    messageSent = false;
    textToSend = "";

    // Screen ids must differ from each other because draw and keyReleased test actual_screen
    // against them in if-else chains, and the first match wins.
    screen_welcome            = 0;
    screen_menu               = 1;
    screen_status             = 2;

    screen_WS_setWhere        = 3;
    screen_WS_setDate         = 4;
    screen_WS_setTime         = 5;
    screen_reqSended          = 6;
    screen_walkNow            = 7;

    screen_index              = 8;
    screen_map                = 9;
    screen_friends            = 10;
    screen_TENreasons         = 11;
    screen_sos                = 12;
    screen_sosEdit            = 13;

    // Choice ids only need to be distinct within their own group, since each group is compared
    // against a different field; set_status1 and menu_selectStato can both be 0.
    set_status1             = 0;
    set_status2             = 1;
    set_status3             = 2;
    set_status4             = 3;

    menu_selectStato        = 0;
    menu_selectWalkSharing  = 1;
    menu_selectMap          = 2;
    menu_selectReasons      = 3;
    menu_selectSos          = 4;
    menu_selectFriends      = 5;
    menu_selectCancel       = 6;

    WalkSharing_setWhere1   = 0;
    WalkSharing_setWhere2   = 1;
    WalkSharing_setWhere3   = 2;
    WalkSharing_setWhere4   = 3;

    WalkSharing_setDate1    = 0;
    WalkSharing_setDate2    = 1;
    WalkSharing_setDate3    = 2;
    WalkSharing_setDate4    = 3;
    WalkSharing_setDate5    = 4;

    // Only one time step exists; drawWS_setTime takes no step argument.
    WalkSharing_setTime     = 0;

    answer_01               = 0;
    answer_02               = 1;
    answer_03               = 2;
    answer_04               = 3;
    answer_05               = 4;
    answer_06               = 5;
    answer_07               = 6;
    answer_08               = 7;
    answer_09               = 8;
    answer_10               = 9;

    // sound_venice is 10, one past answer_10 (9), so it can share select_reason with the ten
    // answers without matching any of them.
    sound_venice            = 10;

    friend_1                = 0;
    friend_2                = 1;
    friend_3                = 2;
    friend_4                = 3;
    friend_5                = 4;
    friend_6                = 5;
    friend_7                = 6;
    friend_8                = 7;

    // These two pairs reuse 0 and 1. layer_status holds available or busy, and map_info holds
    // map_on or map_off.
    available          = 0;
    busy               = 1;
    map_on             = 0;
    map_off            = 1;

    // Page ids for sos_page; number ids for select_number; not_added/added for number_added.
    page_01                 = 0;
    page_02                 = 1;
    page_03                 = 2;

    number_01               = 0;
    number_02               = 1;
    number_03               = 2;
    number_04               = 3;

    not_added               = 0;
    added                   = 1;

    // Starting state: welcome screen, status available, map info hidden, first friend, first
    // reason and first number. now_select, sos_page and step_setWhere/step_setDate keep Java's
    // default 0 until a key sets them.
    actual_screen = screen_welcome;
    layer_status = available;
    now_setstatus = set_status1;
    map_info = map_off;
    select_friend = friend_1;
    select_reason = answer_01;
    select_number = number_01;
    number_added = not_added;
  }



    // ------- LOAD IMAGES -------

  PImage welcome, req_sended, sorry, index, stato, 
         walk_sharing, map, reasons, sos, friends, status1, status2,
         status3, status4, set_where1, set_where2, set_where3,
         set_where4, set_date1, set_date2, set_date3, set_date4, 
         set_date5, set_time, walk_now, map_ve, info_on,
         map_buttons, info_off, status_available, status_busy, 
         reason_01, reason_02, reason_03, reason_04, reason_05,
         reason_06, reason_07, reason_08, reason_09, reason_10,
         hearSound_venice, sos_01, sos_02, sos_03, sos_edit01,
         sos_edit02, sos_edit03, sos_edit04, sos_edited04,
         contact_1, contact_2, contact_3, contact_4, contact_5,
         contact_6, contact_7, contact_8;

  /**
   * Called once from setup, before any draw can paint these fields. Each image is drawn by exactly
   * one painter below, except no_info, which two painters share.
   */
  public void loadImages() {
    welcome = loadImage("1_welcome.png");
    req_sended = loadImage("req_sended.png");
    sorry = loadImage("sorry.png");
    index = loadImage("index_background.png");
    status1 = loadImage("status_1.png");
    status2 = loadImage("status_2.png");
    status3 = loadImage("status_3.png");
    status4 = loadImage("status_4.png");
    // Menu images follow menu position in drawMenu: menu_1 is menu_selectStato and menu_6 is
    // menu_selectFriends.
    stato = loadImage("menu_1.png");
    walk_sharing = loadImage("menu_2.png");
    map = loadImage("menu_3.png");
    reasons = loadImage("menu_4.png");
    sos = loadImage("menu_5.png");
    friends = loadImage("menu_6.png");
    set_where1 = loadImage("walksharing_1.png");
    set_where2 = loadImage("walksharing_2.png");
    set_where3 = loadImage("walksharing_3.png");
    set_where4 = loadImage("walksharing_4.png");
    set_date1 = loadImage("walksharing_date1.png");
    set_date2 = loadImage("walksharing_date2.png");
    set_date3 = loadImage("walksharing_date3.png");
    set_date4 = loadImage("walksharing_date4.png");
    set_date5 = loadImage("walksharing_date5.png");
    set_time = loadImage("set_time.png");
    walk_now = loadImage("walk_now.png");
    map_ve = loadImage("map_venice.png");
    info_on = loadImage("map_info.png");
    map_buttons = loadImage("map_buttons.png");
    // info_off serves both as the hidden-info map layer and as the not_added overlay on sos page
    // three.
    info_off = loadImage("no_info.png");
    status_available = loadImage("index_available.png");
    status_busy = loadImage("index_busy.png");
    reason_01 = loadImage("whytoout_01.png");
    reason_02 = loadImage("whytoout_02.png");
    reason_03 = loadImage("whytoout_03.png");
    reason_04 = loadImage("whytoout_04.png");
    reason_05 = loadImage("whytoout_05.png");
    reason_06 = loadImage("whytoout_06.png");
    reason_07 = loadImage("whytoout_07.png");
    reason_08 = loadImage("whytoout_08.png");
    reason_09 = loadImage("whytoout_09.png");
    reason_10 = loadImage("whytoout_10.png");
    // Shown when select_reason holds sound_venice.
    hearSound_venice = loadImage("sound_Venice.png");
    sos_01 = loadImage("sos_01.png");
    sos_02 = loadImage("sos_02.png");
    sos_03 = loadImage("sos_03.png");
    sos_edit01 = loadImage("sos_edit01.png");
    sos_edit02 = loadImage("sos_edit02.png");
    sos_edit03 = loadImage("sos_edit03.png");
    sos_edit04 = loadImage("sos_edit04.png");
    sos_edited04 = loadImage("sos_edited_04_.png");
    contact_1 = loadImage("contacts_1.png");
    contact_2 = loadImage("contacts_2.png");
    contact_3 = loadImage("contacts_3.png");
    contact_4 = loadImage("contacts_4.png");
    contact_5 = loadImage("contacts_5.png");
    contact_6 = loadImage("contacts_6.png");
    contact_7 = loadImage("contacts_7.png");
    contact_8 = loadImage("contacts_8.png");
  }


  // ------- DRAW PAGES -------

  int screen_welcome, screen_menu, screen_status, screen_WS_setWhere, screen_WS_setDate, screen_WS_setTime, 
      screen_reqSended, screen_walkNow, screen_index, screen_map, screen_friends, screen_TENreasons, 
      screen_sos, screen_sosEdit, menu_selectStato, menu_selectWalkSharing, menu_selectMap, menu_selectReasons, 
      menu_selectSos, menu_selectFriends, menu_selectCancel, set_status1, set_status2, set_status3, 
      set_status4, WalkSharing_setWhere1, WalkSharing_setWhere2, WalkSharing_setWhere3, WalkSharing_setWhere4,
      WalkSharing_setDate1, WalkSharing_setDate2, WalkSharing_setDate3, WalkSharing_setDate4, WalkSharing_setDate5, 
      WalkSharing_setTime, answer_01, answer_02, answer_03, answer_04, answer_05, answer_06, answer_07, answer_08,
      answer_09, answer_10, sound_venice, friend_1, friend_2, friend_3, friend_4, friend_5, friend_6, friend_7,
      friend_8, available, busy, map_on, map_off, page_01, page_02, page_03, number_01, number_02, number_03,
      number_04, not_added, added, actual_screen, layer_status, now_setstatus, map_info, select_friend, select_reason,
      sos_page, select_number, number_added, now_select, step_setWhere, step_setDate, step_setTime;

  /**
   * Paints the home background; draw then lays the status layer over it in the same frame.
   */
  public void drawIndex() {
    image(index, 0, 0);  
  }

  public void drawWelcome() {
    image(welcome, 0, 0);
  }

  /**
   * Chooses one of the four status images by id. An id outside set_status1..4 paints nothing, so
   * the previous frame stays on screen.
   */
  public void drawStatus(int status) {
    if (status == set_status1) {
      image(status1, 0, 0);
    } else if (status == set_status2) {
      image(status2, 0, 0);
    } else if (status == set_status3) {
      image(status3, 0, 0);
    } else if (status == set_status4) {
      image(status4, 0, 0);
    }
  }

  /**
   * Paints the image for the highlighted menu item. menu_selectCancel (6) has no branch, so it
   * would paint nothing.
   */
  public void drawMenu(int menu) {
    if (menu == menu_selectStato) {
      image(stato, 0, 0);
    } else if (menu == menu_selectWalkSharing) {
      image(walk_sharing, 0, 0);
    } else if (menu == menu_selectMap) {
      image(map, 0, 0);
    } else if (menu == menu_selectReasons) {
      image(reasons, 0, 0);
    } else if (menu == menu_selectSos) {
      image(sos, 0, 0);
    } else if (menu == menu_selectFriends) {
      image(friends, 0, 0);
    }
  }

  public void drawRequestSended() {
    image(req_sended, 0, 0);
  }

  /**
   * One image per step of the where-list, picked by step_setWhere.
   */
  public void drawWS_setWhere(int where) {
    if (where == WalkSharing_setWhere1) {
      image(set_where1, 0, 0);
    } else if (where == WalkSharing_setWhere2) {
      image(set_where2, 0, 0);
    } else if (where == WalkSharing_setWhere3) {
      image(set_where3, 0, 0);
    } else if (where == WalkSharing_setWhere4) {
      image(set_where4, 0, 0);
    }
  }

  public void drawWalk_now() {
    image(walk_now, 0, 0);
  }

  /**
   * Five date images, picked by step_setDate. The key handler links them as a small graph, not a
   * straight list.
   */
  public void drawWS_setDate(int date) {
    if (date == WalkSharing_setDate1) {
      image(set_date1, 0, 0);
    } else if (date == WalkSharing_setDate2) {
      image(set_date2, 0, 0);
    } else if (date == WalkSharing_setDate3) {
      image(set_date3, 0, 0);
    } else if (date == WalkSharing_setDate4) {
      image(set_date4, 0, 0);
    } else if (date == WalkSharing_setDate5) {
      image(set_date5, 0, 0);
    }
  }

  /**
   * Paints the time screen, then writes the typed text at (88,120) in the font selected in setup.
   */
  public void drawWS_setTime() {
    image(set_time, 0, 0);
    if (textToSend != "") {
      textAlign(0);
      text(textToSend, 88, 120);
    }
  }

  /**
   * Draws the map at the pan offset, so arrow keys move it. drawScreen_layerINFO uses the same
   * offset, so the info layer moves with the map.
   */
  public void drawMap_ve() {
  image(map_ve, xMap, yMap);
  }

  /**
   * Painted last, fixed at the origin, so the buttons stay in place while the map under them pans.
   */
  public void drawMap_buttons() {
    image(map_buttons, 0, 0);
  }

  /**
   * Eight contact images, one per friend id.
   */
  public void drawFriends(int friend) {
    if (friend == friend_1) {
      image(contact_1, 0, 0);
    } else if (friend == friend_2) {

      image(contact_2, 0, 0);
    } else if (friend == friend_3) {
      image(contact_3, 0, 0);
    } else if (friend == friend_4) {
      image(contact_4, 0, 0);
    } else if (friend == friend_5) {
      image(contact_5, 0, 0);
    } else if (friend == friend_6) {
      image(contact_6, 0, 0);
    } else if (friend == friend_7) {
      image(contact_7, 0, 0);
    } else if (friend == friend_8) {
      image(contact_8, 0, 0);
    }
  }

  /**
   * Ten answer images, plus the sound page for sound_venice.
   */
  public void drawReason_why(int reason) {
    if (reason == answer_01) {
      image(reason_01, 0, 0);
    } else if (reason == answer_02) {
      image(reason_02, 0, 0);
    } else if (reason == answer_03) {
      image(reason_03, 0, 0);
    } else if (reason == answer_04) {
      image(reason_04, 0, 0);
    } else if (reason == answer_05) {
      image(reason_05, 0, 0);
    } else if (reason == answer_06) {
      image(reason_06, 0, 0);
    } else if (reason == answer_07) {
      image(reason_07, 0, 0);
    } else if (reason == answer_08) {
      image(reason_08, 0, 0);
    } else if (reason == answer_09) {
      image(reason_09, 0, 0);
    } else if (reason == answer_10) {
      image(reason_10, 0, 0);
    } else if (reason == sound_venice) {
      image(hearSound_venice, 0, 0);
    }
  }

  /**
   * Three sos pages. When the page is page_03, draw also paints drawSos_edited over it.
   */
  public void drawSos(int page) {
    if (page == page_01) {
      image(sos_01, 0, 0);
    } else if (page == page_02) {
      image(sos_02, 0, 0);
    } else if (page == page_03) {
      image(sos_03, 0, 0);
    }
  }

  /**
   * One image per highlighted entry on the sos edit screen.
   */
  public void drawSos_edit(int number) {
    if (number == number_01) {
      image(sos_edit01, 0, 0);
    } else if (number == number_02) {
      image(sos_edit02, 0, 0);
    } else if (number == number_03) {
      image(sos_edit03, 0, 0);
    } else if (number == number_04) {
      image(sos_edit04, 0, 0);
    }
  }

  /**
   * Overlay for sos page three: not_added paints no_info, and added paints the edited-number
   * image.
   */
  public void drawSos_edited(int added_state) {
    if (added_state == not_added) {
      image(info_off, 0, 0);
    } else if (added_state == added) {
      image(sos_edited04, 0, 0);
    }
  }

  // -------- LAYERS ---------

  public void drawScreen_layerSTATUS(int layer) {
    // Overlay on the index background, chosen by layer_status, which only the status screen
    // changes.
    if (layer == available) {
      image(status_available, 0, 0);
    } else if (layer == busy) {
      image(status_busy, 0, 0);
    }
  }

  /**
   * Same offset as the map, so the info layer pans with it. The choice comes from map_info,
   * toggled by -6 on the map screen.
   */
  public void drawScreen_layerINFO(int info) {
    if (info == map_on) {
      image(info_on, xMap, yMap);
    } else if (info == map_off) {
      image(info_off, xMap, yMap);
    }
  }

  // ------- USER INTERFACE -------

    int xMap, yMap;
    /**
     * Built in setup to switch the display to fullscreen.
     */
    Phone myPhone;
    Messenger messenger;

    PFont font;

    /**
     * Order matters: fullscreen comes first, then images, then the font. textFont must run before
     * drawWS_setTime calls text.
     */
    public void setup() {
	 	myPhone = new Phone(this);
	 	myPhone.fullscreen();
      loadImages();
      messenger = new Messenger(this);
 	  	// Loads the bitmap font with black as its colour.
 	  	font = loadFont("Verdana-10.mvlw", color(0, 0, 0));
	 	textFont(font);
  	} 

    /**
     * Runs every frame and paints exactly one screen chosen by actual_screen. Index, map and sos
     * page three add overlays on top. It never changes state, except the timed jump away from
     * welcome.
     */
    public void draw() {

      if (actual_screen == screen_welcome) {
        drawWelcome();
        // millis() counts from sketch start, not from entering this screen. On first launch
        // welcome stays about 4 s. If welcome is re-entered later (-6 on the menu), the next frame
        // already moves on to index.
        if (millis() > 4000) {
          actual_screen = screen_index;
        }
      } else if (actual_screen == screen_index) {
        drawIndex();
        drawScreen_layerSTATUS(layer_status);
      } else if (actual_screen == screen_menu) {
        drawMenu(now_select);
      } else if (actual_screen == screen_reqSended) {
        drawRequestSended();
      } else if (actual_screen == screen_status) {
        drawStatus(now_setstatus);
      } else if (actual_screen == screen_WS_setWhere) {
        drawWS_setWhere(step_setWhere);
      } else if (actual_screen == screen_WS_setDate) {
        drawWS_setDate(step_setDate);
      } else if (actual_screen == screen_WS_setTime) {
        drawWS_setTime();
      } else if (actual_screen == screen_TENreasons) {
        drawReason_why(select_reason);  
      } else if (actual_screen == screen_walkNow) {
        drawWalk_now();
      } else if (actual_screen == screen_map) {
        // Paint order is map, then info layer, then buttons, so the buttons are never covered.
        drawMap_ve();
        drawScreen_layerINFO(map_info);
        drawMap_buttons();
      } else if (actual_screen == screen_friends) {
        drawFriends(select_friend);
      } else if (actual_screen == screen_sos) {
        drawSos(sos_page);
        if (sos_page == page_03) {
          drawSos_edited(number_added);
        }
      } else if (actual_screen == screen_sosEdit) {
        drawSos_edit(select_number);
      } 

    } 


// --------- PLAYMANAGEMENT --------

      // key codes: -6/-7 soft keys, 1/6 up/down, 2/5 left/right, 8 fire
      public void keyReleased() {

      // Checks actual_screen first, then that screen's selection field. Each release makes at most
      // one move, and keys with no branch are ignored.
      if (actual_screen == screen_index) {
        // -6 and fire both open the menu with its first item highlighted; -7 ends the MIDlet.
        if (keyCode == -6) {
          actual_screen = screen_menu;
          now_select = menu_selectStato;
        } else if (keyCode == -7) {
          exit();
        } else if (keyCode == 8) {
          actual_screen = screen_menu;
          now_select = menu_selectStato;
        } 
      } else if (actual_screen == screen_menu) {
        // -6 is checked before the selection, so it works on every menu item.
        if (keyCode == -6) {
          actual_screen = screen_welcome;
        } else if (now_select == menu_selectStato) {
          if (keyCode == 5) {
            now_select = menu_selectWalkSharing;
          } else if (keyCode == 6) {
            now_select = menu_selectMap;
          } else if (keyCode == 8) {
            // The status screen reopens on whatever now_setstatus the last confirm stored.
            actual_screen = screen_status;
          }
        } else if (now_select == menu_selectWalkSharing) {
          if (keyCode == 2) {
            now_select = menu_selectStato;
          } else if (keyCode == 6) {
            now_select = menu_selectReasons;
          } else if (keyCode == 8) {
            // The where-list always starts at its first step.
            actual_screen = screen_WS_setWhere;
            step_setWhere = WalkSharing_setWhere1;
          }
        } else if (now_select == menu_selectMap) {
          if (keyCode == 1) {
            now_select = menu_selectStato;
          } else if (keyCode == 5) {
            now_select = menu_selectReasons;
          } else if (keyCode == 6) {
            now_select = menu_selectSos;
          } else if (keyCode == 8) {
            // The map opens at offset (0,0), because leaving the map resets the offsets.
            actual_screen = screen_map;
          }
        } else if (now_select == menu_selectReasons) {
          if (keyCode == 1) {
            now_select = menu_selectWalkSharing;
          } else if (keyCode == 2) {
            now_select = menu_selectMap;
          } else if (keyCode == 6) {
            now_select = menu_selectFriends;
          } else if (keyCode == 8) {
            actual_screen = screen_TENreasons;
          }
        } else if (now_select == menu_selectSos) {
          if (keyCode == 1) {
            now_select = menu_selectMap;
          } else if (keyCode == 5) {
            now_select = menu_selectFriends;
          } else if (keyCode == 8) {
            // The sos screen always opens on page one. select_number is kept, so the edit screen
            // reopens on the entry last left.
            actual_screen = screen_sos;
            sos_page = page_01;
          }
        } else if (now_select == menu_selectFriends) {
          if (keyCode == 1) {
            now_select = menu_selectReasons;
          } else if (keyCode == 2) {
            now_select = menu_selectSos;
          } else if (keyCode == 8) {
            actual_screen = screen_friends;
          }
        }
      } else if (actual_screen == screen_status) {
        // The four status images form two pairs. 1 and 2 are linked by 5/2, and 3 and 4 by 2/5.
        // Confirming 1 or 4 sets available and stores status1; confirming 2 or 3 sets busy and
        // stores status3. Example: from status1 press 5, then fire; the layer is busy, and the
        // next visit opens on status3.
        if (keyCode == -7) {
          actual_screen = screen_menu;
        } else if (now_setstatus == set_status1) {
          if (keyCode == 5) {
            now_setstatus = set_status2;
          } else if (keyCode == 8) {
            // Fire and -6 confirm in the same way on every status image.
            now_setstatus = set_status1;
            actual_screen = screen_index;
            layer_status = available;
          } else if (keyCode == -6) {
            now_setstatus = set_status1;
            actual_screen = screen_index;
            layer_status = available;
          }
        } else if (now_setstatus == set_status2) {
          if (keyCode == 2) {
            now_setstatus = set_status1;
          } else if (keyCode == 8) {
            // Storing status3, not status2, makes the next visit open on the busy pair.
            now_setstatus = set_status3;
            actual_screen = screen_index;
            layer_status = busy;
          } else if (keyCode == -6) {
            now_setstatus = set_status3;
            actual_screen = screen_index;
            layer_status = busy;
          }
        } else if (now_setstatus == set_status3) {
          if (keyCode == 2) {
            // From status3 the left key (2) goes to status4, the mirror of the 1/2 pair.
            now_setstatus = set_status4;
          } else if (keyCode == 8) {
            now_setstatus = set_status3;
            actual_screen = screen_index;
            layer_status = busy;
          } else if (keyCode == -6) {
            now_setstatus = set_status3;
            actual_screen = screen_index;
            layer_status = busy;
          }
        } else if (now_setstatus == set_status4) {
          if (keyCode == 5) {
            now_setstatus = set_status3;
          } else if (keyCode == 8) {
            // Confirming status4 sets available and stores status1, returning to the available
            // pair.
            now_setstatus = set_status1;
            actual_screen = screen_index;
            layer_status = available;
          } else if (keyCode == -6) {
            now_setstatus = set_status1;
            actual_screen = screen_index;
            layer_status = available;
          }
        }
      } else if (actual_screen == screen_WS_setWhere) {
        // -7 returns to the menu with walk sharing still highlighted.
        if (keyCode == -7) {
          actual_screen = screen_menu;
          now_select = menu_selectWalkSharing;
        } else if (step_setWhere == WalkSharing_setWhere1) {
          if (keyCode == 6) {
            step_setWhere = WalkSharing_setWhere2;
          }
        } else if (step_setWhere == WalkSharing_setWhere2) {
          if (keyCode == 6) {
            step_setWhere = WalkSharing_setWhere3;
          } else if (keyCode == 1) {
            step_setWhere = WalkSharing_setWhere1;
          }
        } else if (step_setWhere == WalkSharing_setWhere3) {
          if (keyCode == 6) {
            step_setWhere = WalkSharing_setWhere4;
          } else if (keyCode == 1) {
            step_setWhere = WalkSharing_setWhere2;
          } else if (keyCode == 8) {
            actual_screen = screen_walkNow;
          } else if (keyCode == -6) {
            actual_screen = screen_walkNow;
          }
        } else if ((step_setWhere == WalkSharing_setWhere4) && (keyCode == 1)) {
          step_setWhere = WalkSharing_setWhere3;
        }
      } else if (actual_screen == screen_walkNow) {
        // -6 moves on to the sent screen. -7 opens the date screen at step 3, whose 5 key leads to
        // the confirmable step 4.
        if (keyCode == -6) {
          actual_screen = screen_reqSended;
        } else if (keyCode == -7) {
          actual_screen = screen_WS_setDate;
          step_setDate = WalkSharing_setDate3;
        }
      } else if (actual_screen == screen_WS_setDate) {
        // -7 goes back to the where-list at step 3, the step that led here.
        if (keyCode == -7) {
          actual_screen = screen_WS_setWhere;
          step_setWhere = WalkSharing_setWhere3;
        } else if (step_setDate == WalkSharing_setDate1) {
          if (keyCode == 6) {
            step_setDate = WalkSharing_setDate2;
          } else if (keyCode == 5) {
            step_setDate = WalkSharing_setDate5;
          }
        } else if (step_setDate == WalkSharing_setDate2) {
          if (keyCode == 1) {
            step_setDate = WalkSharing_setDate1;
          } else if (keyCode == 6) {
            step_setDate = WalkSharing_setDate3;
          }
        } else if (step_setDate == WalkSharing_setDate3) {
          if (keyCode == 1) {
            step_setDate = WalkSharing_setDate2;
          } else if (keyCode == 5) {
            step_setDate = WalkSharing_setDate4;
          }
        } else if (step_setDate == WalkSharing_setDate4) {
          if (keyCode == 2) {
            step_setDate = WalkSharing_setDate3;
          } else if (keyCode == 8) {
            actual_screen = screen_WS_setTime;
          } else if (keyCode == -6) {
            actual_screen = screen_WS_setTime;
          }
        } else if ((step_setDate == WalkSharing_setDate5) && (keyCode == 2)) {
          step_setDate = WalkSharing_setDate1;
        }
      } else if (actual_screen == screen_WS_setTime) {
        if (keyCode == 8) {
          // Opens text entry with a title, empty initial text and 255 as its limit. The result
          // replaces textToSend and is never cleared, so it shows again on later visits.
          textToSend = textInput("Your Message", "", 255);
        } else if (keyCode == -7) {
          // -7 returns to date step 4, the step that confirmed into this screen.
          actual_screen = screen_WS_setDate;
          step_setDate = WalkSharing_setDate4;
        } else if (keyCode == -6) {
          actual_screen = screen_reqSended;
        }
      } else if (actual_screen == screen_reqSended) {
        // Fire and -6 both return to the home screen.
        if (keyCode == -6) {
          actual_screen = screen_index;
        } else if (keyCode == 8) {
          actual_screen = screen_index;
        }
      } else if (actual_screen == screen_map) {
        // Leaving hides the info layer and resets the pan, so the next visit starts clean.
        if (keyCode == -7) {
          actual_screen = screen_menu;
          map_info = map_off;
          xMap = 0;
          yMap = 0;
        } else if (keyCode == 1) {
          // Each arrow press shifts the offset by 5 pixels, with no limit applied. Two presses of
          // 1 give yMap 10, drawing the map 10 pixels lower.
          yMap += 5;
        } else if (keyCode == 6) {
          yMap -= 5;
        } else if (keyCode == 2) {
          xMap += 5;
        } else if (keyCode == 5) {
          xMap -= 5;
        } else if (map_info == map_off) {
          if (keyCode == -6) {
            map_info = map_on;
          }
        } else if (map_info == map_on) {
          if (keyCode == -6) {
            map_info = map_off;
          }
        }
      } else if (actual_screen == screen_TENreasons) {
        // Leaving resets the selection, so the reasons screen reopens on answer_01.
        if (keyCode == -7) {
          actual_screen = screen_menu;
          select_reason = answer_01;
        } else if (select_reason == answer_01) {
          if (keyCode == 6) {
            select_reason = answer_02;
          } else if (keyCode == 8) {
            select_reason = sound_venice;
          } else if (keyCode == -6) {
            select_reason = sound_venice;
          }
        } else if (select_reason == answer_02) {
          if (keyCode == 1) {
            select_reason = answer_01;
          } else if (keyCode == 6) {
            select_reason = answer_03;
          }
        } else if (select_reason == answer_03) {
          if (keyCode == 1) {
            select_reason = answer_02;
          } else if (keyCode == 6) {
            select_reason = answer_04;
          }
        } else if (select_reason == answer_04) {
          if (keyCode == 1) {
            select_reason = answer_03;
          } else if (keyCode == 6) {
            select_reason = answer_05;
          }
        } else if (select_reason == answer_05) {
          if (keyCode == 1) {
            select_reason = answer_04;
          } else if (keyCode == 6) {
            select_reason = answer_06;
          }
        } else if (select_reason == answer_06) {
          if (keyCode == 1) {
            select_reason = answer_05;
          } else if (keyCode == 6) {
            select_reason = answer_07;
          }
        } else if (select_reason == answer_07) {
          if (keyCode == 1) {
            select_reason = answer_06;
          } else if (keyCode == 6) {
            select_reason = answer_08;
          }
        } else if (select_reason == answer_08) {
          if (keyCode == 1) {
            select_reason = answer_07;
          } else if (keyCode == 6) {
            select_reason = answer_09;
          }
        } else if (select_reason == answer_09) {
          if (keyCode == 1) {
            select_reason = answer_08;
          } else if (keyCode == 6) {
            select_reason = answer_10;
          }
        } else if (select_reason == answer_10) {
          if (keyCode == 1) {
            select_reason = answer_09;
          } 
        } else if (select_reason == sound_venice) {
          // -6 goes home and resets to answer_01, so the next visit starts at the first answer.
          if (keyCode == -6) {
            actual_screen = screen_index;
            select_reason = answer_01;
          } else if (keyCode == -7) {
            select_reason = answer_01;
          }
        }
      } else if (actual_screen == screen_friends) {
        // Leaving resets the list, so friends reopen on the first contact.
        if (keyCode == -7) {
          actual_screen = screen_menu;
          select_friend = friend_1;
        } else if (select_friend == friend_1) {
          if (keyCode == 6) {
            select_friend = friend_2;
          }
        } else if (select_friend == friend_2) {
          if (keyCode == 1) {
            select_friend = friend_1;
          }
          if (keyCode == 6) {
            select_friend = friend_3;
          }
        } else if (select_friend == friend_3) {
          if (keyCode == 1) {
            select_friend = friend_2;
          }
          if (keyCode == 6) {
            select_friend = friend_4;
          }
        } else if (select_friend == friend_4) {
          if (keyCode == 1) {
            select_friend = friend_3;
          }
          if (keyCode == 6) {
            select_friend = friend_5;
          }
        } else if (select_friend == friend_5) {
          if (keyCode == 1) {
            select_friend = friend_4;
          }
          if (keyCode == 6) {
            select_friend = friend_6;
          }
        } else if (select_friend == friend_6) {
          if (keyCode == 1) {
            select_friend = friend_5;
          }
          if (keyCode == 6) {
            select_friend = friend_7;
          }
        } else if (select_friend == friend_7) {
          if (keyCode == 1) {
            select_friend = friend_6;
          }
          if (keyCode == 6) {
            select_friend = friend_8;
          }
        } else if ((select_friend == friend_8) && (keyCode == 1)) {
          select_friend = friend_7;
        }
      } else if (actual_screen == screen_sos) {
        // -7 and -6 are checked before the page, so they work on all three pages. Pages 1 to 3 are
        // then walked with 6/1.
        if (keyCode == -7) {
          actual_screen = screen_menu;
        } else if (keyCode == -6) {
          actual_screen = screen_sosEdit;
        } else if (sos_page == page_01) {
          if (keyCode == 6) {
            sos_page = page_02;
          }
        } else if (sos_page == page_02) {
          if (keyCode == 1) {
            sos_page = page_01;
          } else if (keyCode == 6) {
            sos_page = page_03;
          }
        } else if ((sos_page == page_03) && (keyCode == 1)) {
          sos_page = page_02;
        }
      } else if (actual_screen == screen_sosEdit) {
        // On entries 1 to 3, -6 or -7 leaves to page one with not_added. Only number_04 leaves to
        // page three with added, which makes draw overlay the edited image.
        if (select_number == number_01) {
          if (keyCode == -6) {
            actual_screen = screen_sos;
            sos_page = page_01;
            number_added = not_added;
          } else if (keyCode == -7) {
            actual_screen = screen_sos;
            sos_page = page_01;
            number_added = not_added;
          } else if (keyCode == 6) {
            select_number = number_02;
          }
        } else if (select_number == number_02) {
          if (keyCode == -6) {
            actual_screen = screen_sos;
            sos_page = page_01;
            number_added = not_added;
          } else if (keyCode == -7) {
            actual_screen = screen_sos;
            sos_page = page_01;
            number_added = not_added;
          } else if (keyCode == 1) {
            select_number = number_01;
          } else if (keyCode == 6) {
            select_number = number_03;
          }
        } else if (select_number == number_03) {
          if (keyCode == -6) {
            actual_screen = screen_sos;
            sos_page = page_01;
            number_added = not_added;
          } else if (keyCode == -7) {
            actual_screen = screen_sos;
            sos_page = page_01;
            number_added = not_added;
          } else if (keyCode == 1) {
            select_number = number_02;
          } else if (keyCode == 8) {
            // Entry 3 moves on to entry 4 with fire (8), not the down key, and entry 4 steps back
            // to 3 with fire.
            select_number = number_04;
          }
        } else if (select_number == number_04) {
          // Landing on page three with added makes draw paint sos_edited04 over the page until an
          // earlier entry's exit resets number_added.
          if (keyCode == -6) {
            actual_screen = screen_sos;
            sos_page = page_03;
            number_added = added;
          } else if (keyCode == -7) {
            actual_screen = screen_sos;
            sos_page = page_03;
            number_added = added;
          } else if (keyCode == 8) {
            select_number = number_03;
          }
        }
      } 
    } 
}
