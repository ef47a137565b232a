/*
 * Describes one home-page column by a name and an id, both read-only through getters;
 * fragmentClass holds a ColumnFragment class but has no accessor here.
 */
package com.spark.browser.homepage.bean;

import lib.common.fragment.ColumnFragment;

import com.spark.base.idinterface.IGsonBean;
import com.spark.base.idinterface.IPatch;

public class ColumnBean implements IGsonBean, IPatch {
    private String name;
    private String id;
    private Class<ColumnFragment> fragmentClass;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
