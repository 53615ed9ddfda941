/*
 * Chooses each box-page image by screen orientation, once, when the object is built.
 */
package com.jalnoren.plugin.babybusbox.bean;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusbox.ResourceIds.MipmapIds;

/**
 * 盒子页面按横竖屏选用的图片
 */
public class ViewId {
    /**
     * por must stay the first field, because field initializers run in textual order; placed
     * later, it would still be false when the others read it. A ViewId keeps its images after a
     * rotation, so build a new one.
     */
    private final boolean por = App.get().isPortrait;
    public int BoxBg = por ? MipmapIds.bg_por_box : MipmapIds.bg_lan_box;
    public int qiqi = por ? MipmapIds.iv_por_qiqi : MipmapIds.iv_lan_qiqi;
    public int NetBg = por ? MipmapIds.bg_por_net : MipmapIds.bg_lan_net;
    public int stateNoWifi = por ? MipmapIds.iv_por_nowifi : MipmapIds.iv_lan_nowifi;
    public int State2G = por ? MipmapIds.iv_por_2g : MipmapIds.iv_lan_2g;
    public int State3G = por ? MipmapIds.iv_por_3g : MipmapIds.iv_lan_3g;
    public int State4G = por ? MipmapIds.iv_por_4g : MipmapIds.iv_lan_4g;
}
