/* Stand-in for Baidu's auto-update SDK: an already downloaded update (the stand-in keeps none). */
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall {
}
