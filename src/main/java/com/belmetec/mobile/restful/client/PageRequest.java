package com.belmetec.mobile.restful.client;

/**
 * Page number and page size of a paged product request. Pages count from zero.
 */
public class PageRequest {

    /**
     * Page size used when the caller gives none.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    private int pageNumber;
    private final int pageSize;

    /**
     * The first page with the default size.
     */
    public PageRequest() {
        this(0, DEFAULT_PAGE_SIZE);
    }

    /**
     * The given page with the default size.
     */
    public PageRequest(int pageNumber) {
        this(pageNumber, DEFAULT_PAGE_SIZE);
    }

    public PageRequest(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }
}
