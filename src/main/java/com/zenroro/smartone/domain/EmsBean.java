/*
 * Carries a form name and a dashboard definition kept as unparsed JSON text, so callers must parse
 * dashboardContent themselves before use.
 */
package com.zenroro.smartone.domain;

/**
 * 简易表单模板：dashboardContent 是 DashboardBean 的 JSON 文本。
 */
public class EmsBean {
    private String formName;
    private String dashboardContent;

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getDashboardContent() {
        return dashboardContent;
    }

    public void setDashboardContent(String dashboardContent) {
        this.dashboardContent = dashboardContent;
    }
}
