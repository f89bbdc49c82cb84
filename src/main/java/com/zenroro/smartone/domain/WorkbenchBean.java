/*
 * Describes one workbench section from a reply: an id, a name, badge text, a type code, a link and
 * a list of Data items. Data holds fields for several item kinds side by side: news lists, forms,
 * apps, and message timing. showAppStore and Data.messageType both turn null into 0 as int.
 */
package com.zenroro.smartone.domain;

import java.util.List;

/**
 * 工作台的一组（新闻、待办、日程、表单、应用、数据分析）及其子项 Data。
 */
public class WorkbenchBean {
    private String id;
    private String name;
    /**
     * Badge count as text, not a number; parse it before any arithmetic. It stays null when unset.
     */
    private String dotCount;
    /**
     * Type code of the whole section. Each Data item has its own workbenchType, and the two fields
     * are independent.
     */
    private int workbenchType;
    private String dataLink;
    private List<Data> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDotCount() {
        return dotCount;
    }

    public void setDotCount(String dotCount) {
        this.dotCount = dotCount;
    }

    public int getWorkbenchType() {
        return workbenchType;
    }

    public void setWorkbenchType(int workbenchType) {
        this.workbenchType = workbenchType;
    }

    public String getDataLink() {
        return dataLink;
    }

    public void setDataLink(String dataLink) {
        this.dataLink = dataLink;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
    /**
     * Declared after the data accessors but still a field of the outer class. Being primitive, it
     * never reads back as null.
     */
    private int showAppStore;

    public int getShowAppStore() {
        return showAppStore;
    }

    /**
     * Takes a boxed Integer so a null maps to 0 instead of throwing on unboxing. For example, null
     * gives 0 and 1 gives 1.
     */
    public void setShowAppStore(Integer showAppStore) {
        this.showAppStore = showAppStore == null ? 0 : showAppStore;
    }

    /**
     * A small nested holder with only a name.
     */
    public static class App {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Data {
        private int emptyFlag;
        /**
         * Headlines for a news item; null when the item carries none.
         */
        private List<News> newsList;
        private String title;
        private String id;
        /**
         * Message id on the item itself. Each News entry in newsList also carries its own
         * appMsgId.
         */
        private String appMsgId;
        private String linkMobile;
        private String formName;
        private String formIcon;
        /**
         * These int codes (formType, appType, formNum, appShowType) default to 0 when absent, so 0
         * cannot be told apart from a missing value.
         */
        private int formType;
        private String formId;
        private String appName;
        private String appIcon;
        private String appId;
        private int appType;
        private int formNum;
        private int appShowType;
        /**
         * Per-item copy of a section type, separate from the outer WorkbenchBean field; nothing
         * here keeps the two equal.
         */
        private int workbenchType;

        public int getEmptyFlag() {
            return emptyFlag;
        }

        public void setEmptyFlag(int emptyFlag) {
            this.emptyFlag = emptyFlag;
        }

        public List<News> getNewsList() {
            return newsList;
        }

        public void setNewsList(List<News> newsList) {
            this.newsList = newsList;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAppMsgId() {
            return appMsgId;
        }

        public void setAppMsgId(String appMsgId) {
            this.appMsgId = appMsgId;
        }

        public String getLinkMobile() {
            return linkMobile;
        }

        public void setLinkMobile(String linkMobile) {
            this.linkMobile = linkMobile;
        }

        public String getFormName() {
            return formName;
        }

        public void setFormName(String formName) {
            this.formName = formName;
        }

        public String getFormIcon() {
            return formIcon;
        }

        public void setFormIcon(String formIcon) {
            this.formIcon = formIcon;
        }

        public int getFormType() {
            return formType;
        }

        public void setFormType(int formType) {
            this.formType = formType;
        }

        public String getFormId() {
            return formId;
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public int getAppType() {
            return appType;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public int getFormNum() {
            return formNum;
        }

        public void setFormNum(int formNum) {
            this.formNum = formNum;
        }

        public int getAppShowType() {
            return appShowType;
        }

        public void setAppShowType(int appShowType) {
            this.appShowType = appShowType;
        }

        public int getWorkbenchType() {
            return workbenchType;
        }

        public void setWorkbenchType(int workbenchType) {
            this.workbenchType = workbenchType;
        }

        /**
         * Boxed fields, so absence stays null until read.
         */
        private Integer messageType;
        /**
         * start and end are returned as they are, unlike getMessageType, so they can hand back
         * null, and unboxing them without a check throws.
         */
        private Long start;
        private Long end;

        /**
         * Returns int although the field is Integer. For example, unset gives 0 and 3 gives 3, so
         * callers never unbox null here.
         */
        public int getMessageType() {
            return messageType == null ? 0 : messageType;
        }

        public void setMessageType(Integer messageType) {
            this.messageType = messageType;
        }

        public Long getStart() {
            return start;
        }

        public void setStart(Long start) {
            this.start = start;
        }

        public Long getEnd() {
            return end;
        }

        public void setEnd(Long end) {
            this.end = end;
        }

        /**
         * A headline entry: its title plus its message id.
         */
        public static class News {
            private String title;
            private String appMsgId;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAppMsgId() {
                return appMsgId;
            }

            public void setAppMsgId(String appMsgId) {
                this.appMsgId = appMsgId;
            }
        }
    }
}
