package com.app.EdugorillaTest1.Views;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.EdugorillaTest1.Adapter.L2Adapter;

/**
 * target must be a TestListActivity when used for L2 clicks and a MyPackageActivity when used
 * for refresh, so one instance serves only one of the two
 */
public final class ListRefreshDispatcher implements L2Adapter.OnL2ItemClicked, SwipeRefreshLayout.OnRefreshListener {
    public final Object target;

    public ListRefreshDispatcher(Object target) {
        this.target = target;
    }

    @Override // com.app.EdugorillaTest1.Adapter.L2Adapter.OnL2ItemClicked
    public void onItemClicked(String name, int id) {
        ((TestListActivity) target).setUpL3List(name, id);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        ((MyPackageActivity) target).reloadData();
    }
}
