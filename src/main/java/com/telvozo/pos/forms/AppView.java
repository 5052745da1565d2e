package com.telvozo.pos.forms;

import com.telvozo.data.loader.Session;

/**
 * The till's view of the application; the till hands it in.
 */
public interface AppView {

    Session getSession();
}
