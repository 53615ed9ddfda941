/* Stand-in for TwinklingRefreshLayout's refresh listener (the library is served by no registry). */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }
}
