/*
 * Course data that Gson fills from API JSON and from the stored copy in CourseModel. Only
 * sortOrder and isMyCourse can change after loading. toString returns the title, which
 * MainActivity's list adapter shows for each row.
 */
package com.veltaren.android.dao.model;

public class Course {

    private Long id;
    private String title;
    private int sortOrder;
    private boolean isMyCourse;
    private Long localPriceAmountMicros;
    private String localPriceCurrencyCode;

    public Long getId() {
        return id;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean getIsMyCourse() {
        return isMyCourse;
    }

    public void setIsMyCourse(boolean isMyCourse) {
        this.isMyCourse = isMyCourse;
    }

    public Long getLocalPriceAmountMicros() {
        return localPriceAmountMicros;
    }

    public String getLocalPriceCurrencyCode() {
        return localPriceCurrencyCode;
    }

    @Override
    public String toString() {
        return title;
    }
}
