/*
 * Reuses the ZBbbsWebviewActivity page with a different address, F.loadurlquestionnaire as set by
 * QuestionnaireActivity before launch, and its own toolbar title.
 */
package com.example.achcoasystemad.Activity.Common;

import com.example.achcoasystemad.Activity.BBS.ZBbbsWebviewActivity;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;

/**
 * 问卷页面：打开 F.loadurlquestionnaire。
 */
public class QuestionnaireWebviewActivity extends ZBbbsWebviewActivity {

    @Override
    protected String pageUrl() {
        return F.loadurlquestionnaire;
    }

    /**
     * Does not call super.initial(); it sets up the toolbar and title itself.
     */
    @Override
    protected void initial() {
        initToolbar();
        setToolbarTitle(getString(R.string.title_questionnaire));
    }
}
