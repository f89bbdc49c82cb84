/*
 * Holds one contact's detail record: name, company, contact and avatar data, job number, and
 * organisation and post names packed into single strings. Values pass through plain accessors.
 * Nothing here applies the mobile-hiding rule or splits the packed names, so display code must do
 * both.
 */
package com.zenroro.smartone.domain;

/**
 * 通讯录人员详情；showMobile 为 2 时隐藏手机号，orgNames、postNames 以 "/" 分隔。
 */
public class OrgUserInfoBean {
    private String realname;
    private String companyName;
    private String mobile;
    /**
     * Int code; when absent it reads as 0, which is not 2, so that rule does not hide the number
     * unless the value is set.
     */
    private int showMobile;
    private String headImg;
    /**
     * For example, a value "A/B" split on "/" gives the two names "A" and "B".
     */
    private String orgNames;
    private String postNames;
    private int sex;
    private String jobNumber;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getShowMobile() {
        return showMobile;
    }

    public void setShowMobile(int showMobile) {
        this.showMobile = showMobile;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getOrgNames() {
        return orgNames;
    }

    public void setOrgNames(String orgNames) {
        this.orgNames = orgNames;
    }

    public String getPostNames() {
        return postNames;
    }

    public void setPostNames(String postNames) {
        this.postNames = postNames;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }
}
