/* Stand-in for TwinklingRefreshLayout's header interface (the library is served by no registry). */
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();
}
