// Stand-in for the Wildfire UI kit's marker of a conversation long-press menu action.
package cn.wildfire.chat.kit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ConversationContextMenuItem {
    String tag();

    /** lower comes first */
    int priority() default 0;

    /** ask before acting */
    boolean confirm() default false;
}
