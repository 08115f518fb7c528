/*
 * Request body whose $and list holds entries that filter on profile.name through a $regex string.
 * Gson's SerializedName writes the Java field username under the key "profile.name", since a dot
 * cannot appear in a Java identifier.
 */
package com.calromex.application.data.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DesignerQueryBody {
    public List<$andBean> $and;

    public List<$andBean> get$and() {
        return $and;
    }

    public void set$and(List<$andBean> $and) {
        this.$and = $and;
    }

    @Override
    public String toString() {
        // Prints the list through each entry's default toString, because $andBean does not
        // override it.
        return "DesignerQueryBody{" +
                "$and=" + $and +
                '}';
    }

    public static class $andBean {
        /**
         * profile.name : {"$regex":"..."}
         */

        @SerializedName("profile.name") public UsernameBean username;

        public UsernameBean getUsername() {
            return username;
        }

        public void setUsername(UsernameBean username) {
            this.username = username;
        }

        public static class UsernameBean {
            /**
             * $regex : ...
             */

            public String $regex;

            public String get$regex() {
                return $regex;
            }

            public void set$regex(String $regex) {
                this.$regex = $regex;
            }
        }
    }
}
