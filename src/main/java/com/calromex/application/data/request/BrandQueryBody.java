/*
 * Request body built from an $and list of entries, each pairing an _id string with a publish
 * boolean. Because publish is a primitive, an entry left unset carries false rather than null.
 */
package com.calromex.application.data.request;

import java.util.List;

public class BrandQueryBody {
    public List<$andBean> $and;

    public List<$andBean> get$and() {
        return $and;
    }

    public void set$and(List<$andBean> $and) {
        this.$and = $and;
    }

    public static class $andBean {

        public String _id;
        public boolean publish;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public boolean isPublish() {
            return publish;
        }

        public void setPublish(boolean publish) {
            this.publish = publish;
        }
    }
}
