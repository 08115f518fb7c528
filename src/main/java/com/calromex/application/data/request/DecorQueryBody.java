/*
 * Nested holders mirror the where JSON: styles keeps plans whose styles hit any listed name, and
 * title keeps plans whose title matches a pattern.
 */
package com.calromex.application.data.request;

import java.util.List;

/**
 * Plan filter; a $andBean is sent as the where parameter:
 * {"styles":{"$in":[..]},"title":{"$regex":".."}}.
 */
public class DecorQueryBody {

    public static class $andBean {
        public StylesBean styles;
        public TitleBean title;

        public static class StylesBean {
            /**
             * Style names; a plan passes when one of its styles is listed.
             */
            public List<String> $in;

            public void set$in(List<String> $in) {
                this.$in = $in;
            }
        }

        public static class TitleBean {
            /**
             * Regular expression matched against the plan title.
             */
            public String $regex;

            public void set$regex(String $regex) {
                this.$regex = $regex;
            }
        }
    }
}
