package com.telvozo.pos.forms;

import com.telvozo.data.loader.Session;

/**
 * A data logic bean that works on one Session, given to init().
 */
public abstract class BeanFactoryDataSingle {

    public abstract void init(Session s);
}
