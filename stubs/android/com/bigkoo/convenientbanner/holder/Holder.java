// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.holder.Holder: the page-holder
// interface that MemberActivity.LocalImageHolderView implements. Only its two methods are here.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
