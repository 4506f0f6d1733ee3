/*
 * Empty type that bounds BaseActivity's presenter type parameter P.
 */
package com.jalravia.ris.ABase;

public class BasePresenter {
}
