/*
 * Marker interface that adds no methods and only makes implementers Serializable.
 */
package com.spark.base.idinterface;

import java.io.Serializable;

public interface IPatch extends Serializable {
}
