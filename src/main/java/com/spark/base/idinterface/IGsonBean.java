/*
 * Empty marker interface with no methods, used only to tag implementing types.
 */
package com.spark.base.idinterface;

public interface IGsonBean {
}
