/* Stand-in for the Baidu map SDK (com.baidu.mapapi), written from the app's callers; not the real SDK. */
package com.baidu.mapapi.map;

/** The app only fetches this object; it has no settings the app changes. */
public final class UiSettings {
    UiSettings() {
    }
}
