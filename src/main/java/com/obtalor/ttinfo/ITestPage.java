/*
 * A test page that creates its views through a supplied ICreateButton.
 */
package com.obtalor.ttinfo;

public interface ITestPage {
    public void createViews(ICreateButton createobj);
}
