/*
 * Carries paging counters for a list reply: total item count, total pages, a has-next flag and the
 * current page, all ints that default to 0.
 */
package com.melnerix.kuyu.ui.entity;

public class PaginationEntity {
    private int totalEntityNum;
    private int totalPageNum;
    /**
     * An int, not a boolean, so readers compare it to a number.
     */
    private int hasNext;
    private int currentPage;

    public int getTotalEntityNum() {
        return totalEntityNum;
    }

    public void setTotalEntityNum(int totalEntityNum) {
        this.totalEntityNum = totalEntityNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public int getHasNext() {
        return hasNext;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
