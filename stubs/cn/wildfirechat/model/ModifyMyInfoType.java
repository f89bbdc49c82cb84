// Stand-in for the Wildfire IM SDK's editable profile fields.
package cn.wildfirechat.model;

public enum ModifyMyInfoType {
    Modify_DisplayName, Modify_Portrait
}
