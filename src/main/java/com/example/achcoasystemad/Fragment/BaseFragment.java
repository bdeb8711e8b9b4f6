package com.example.achcoasystemad.Fragment;

import androidx.fragment.app.Fragment;

/**
 * 各标签页 Fragment 的基类：子类在视图就绪或变为可见时调用 lazyLoad() 加载数据。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Only subclasses call this. The base class never does.
     */
    protected abstract void lazyLoad();
}
