/*
 * Holds the signed-in user's profile from the user info call: identity, avatar, tenant name, sex
 * code, contact details, company, and organisation and post names. It shares several fields with
 * LoginBean.UserInfo but is a separate class, so a field added to one is not seen through the
 * other.
 */
package com.zenroro.smartone.domain;

/**
 * 当前用户信息（GET_USER_INFO）；sex 1 为男。
 */
public class UserInfoBean {
    private String id;
    private String realname;
    private String headImg;
    private String rentName;
    /**
     * Int code; absent data reads as 0, which is not 1, so wherever only 1 is tested it falls to
     * the other case.
     */
    private int sex;
    private String mobile;
    private String jobNumber;
    private String companyName;
    /**
     * Kept as one string; any splitting into several names happens outside this class.
     */
    private String orgNames;
    private String postNames;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRentName() {
        return rentName;
    }

    public void setRentName(String rentName) {
        this.rentName = rentName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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
}
