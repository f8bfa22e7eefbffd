/*
 * Contract for a model to supply its picker display text as a String.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel.model;

public interface IPickerViewData {
    String getPickerViewText();
}
