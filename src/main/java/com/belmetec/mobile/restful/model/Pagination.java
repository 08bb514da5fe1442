/*
 * Holds paging state for a result list, with zero-based page numbers.
 */
package com.belmetec.mobile.restful.model;


public class Pagination {

	public int currentPage;
	public int numberOfPages;
	public int pageSize;
	public String sort;
	public int totalNumberOfResults;
	
	
    
    public boolean hasMorePages() {
    	
    	// With 3 pages, page 1 gives 2 < 3, so true, and page 2 gives 3 < 3, so false.
    	return (currentPage + 1 < numberOfPages);
    }
    
    
    
    public boolean isFirstPage() {
    	
    	return (currentPage == 0);
    }
}
