/* Stand-in for Baidu's auto-update SDK: end of the update UI's check. */
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}
