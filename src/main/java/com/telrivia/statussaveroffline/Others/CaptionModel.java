package com.telrivia.statussaveroffline.Others;

import java.util.List;

/**
 * Gson model of the caption server's answers: /categories fills captionsCategories, and each
 * element of /captions is one caption with its content and category id.
 */
public class CaptionModel {
    public String content;
    public int categoryId;
    public List<CaptionsCategory> captionsCategories;

    public String getContent() {
        return content;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public List<CaptionsCategory> getCaptionsCategories() {
        return captionsCategories;
    }

    public static class CaptionsCategory {
        public int id;
        public String categoryName;
        public String categoryDes;
        public int categoryCount;

        public int getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getCategoryDes() {
            return categoryDes;
        }

        public int getCategoryCount() {
            return categoryCount;
        }
    }
}
