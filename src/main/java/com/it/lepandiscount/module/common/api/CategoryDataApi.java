/*
 * Request for /category/list with a type. The response is a list of CategoryDataBean, each a
 * category name with its vajra entries. VajraBean carries the name, icon url and link that
 * HomeCategoryFragment shows and opens.
 */
package com.it.lepandiscount.module.common.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * 分类数据，每个分类带金刚区入口
 */
public final class CategoryDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/category/list";
    }

    private int type;

    public CategoryDataApi setType(int type) {
        this.type = type;
        return this;
    }

    public static final class CategoryDataBean {

        private String productCategory;
        /**
         * May be null. HomeCategoryFragment.init turns a null list into an empty one.
         */
        private List<VajraBean> vajraLists;

        public String getProductCategory() {
            return productCategory;
        }

        public List<VajraBean> getVajraLists() {
            return vajraLists;
        }
    }

    /**
     * Serializable, so a category page keeps its entries in its arguments.
     */
    public static final class VajraBean implements Serializable {

        private String name;
        private String icon;
        private String link;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getLink() {
            return link;
        }
    }
}
