/*
 * Two setup hooks for a view: one builds its views, one attaches click handlers.
 */
package com.jalravia.ris.ABase;

public interface IBaseView {
    void initView();

    void initClick();
}
