/*
 * Holds paging inputs and builds an HTML navigation string showing page x of y, the record count,
 * first/previous/next/last links and the page size. The constructor computes pageCount and
 * pageView at once; the setters do not, so after changing a value viewTurnPage must be called
 * again to refresh both.
 */
package cn.edu.telvora.common;

/**
 * @package cn.edu.telvora.common
 * @description 分页实体 
 */
public class PageBean {

	String defaultUrl;   //链接url
	int currentPage;     //当前页
	int pageSize; 	     //每页记录数
	int pageCount;       //总页数
	int recordCount;     //总记录数
	
	String pageView;     //分页页览字符串
	
	public PageBean(String defaultUrl, int currentPage, int pageSize, int recordCount) {
		this.defaultUrl = defaultUrl;
		this.currentPage = currentPage;
		this.pageSize = pageSize;
		this.recordCount = recordCount;
		viewTurnPage();
	}
	
	/**
	 * 
	 * @package cn.edu.telvora.common
	 * @description 生成分页导航字符串
	 * @return
	 */
	public String viewTurnPage(){ 
		String viewTurnPage = "";	
		//自动计算总页数
		if(recordCount%pageSize==0) {
			pageCount = recordCount/pageSize;
		}else {
			pageCount = recordCount/pageSize+1;
		}
		viewTurnPage="PAGE<font color=ff0000>"+ currentPage +"</font>OF<font color=ff0000>"+pageCount+"</font>  共<font color=ff0000>"+recordCount+"</font>纪录";		
		if (currentPage != 1) {  
			// Each link appends &currentPage=N to defaultUrl, so defaultUrl is expected to already
			// carry a query string.
			viewTurnPage = viewTurnPage + "[<b><a href='"+defaultUrl+"&currentPage=1"+"'>首页</a></b>]";    //第一页					
			viewTurnPage = viewTurnPage + "[<b><a href='"+defaultUrl+"&currentPage="+(currentPage - 1)+"'>上一页</a></b>]"; 
		} else {									
			viewTurnPage = viewTurnPage + "[首页]" + " [上一页]";
		}
	
		// On the last page, or when there are no records (pageCount 0), next and last are shown as
		// plain text instead of links.
		if (currentPage != pageCount && pageCount != 0) {
			viewTurnPage = viewTurnPage + "[<b><a href='"+defaultUrl+"&currentPage="+(currentPage + 1)+"'>下一页</a></b>]"; 
			viewTurnPage = viewTurnPage + "[<b><a href='"+defaultUrl+"&currentPage="+(pageCount)+"'>尾页</a></b>]";   
		} else {								
			viewTurnPage = viewTurnPage + "[下一页]" + " [尾页]";
		}
		
		viewTurnPage = viewTurnPage + "每页记录数:"+pageSize; 
		pageView = viewTurnPage;
		return viewTurnPage;		
	}
	public String getDefaultUrl() {
		return defaultUrl;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public int getPageSize() {
		return pageSize;
	}
	public int getPageCount() {
		return pageCount;
	}
	public int getRecordCount() {
		return recordCount;
	}
	public void setDefaultUrl(String defaultUrl) {
		this.defaultUrl = defaultUrl;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
	public String getPageView() {
		return pageView;
	}
	public void setPageView(String pageView) {
		this.pageView = pageView;
	}
}
