/*
 * Pairs one page of data, of any type T, with its paging numbers.
 */
package org.belneren.mobile99dots.models;

public class PaginationData<T> {
    public T dataList;
    public Pagination pagination;

    public T getDataList() {
        return dataList;
    }

    public Pagination getPagination() {
        return pagination;
    }
}
