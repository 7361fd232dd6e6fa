/*
 * Handles the web actions for proxy download tasks: paged, filtered and sorted listing, creating
 * and editing task records, dispatching tasks to a proxy's remote download client, controlling and
 * deleting remote tasks, and importing or exporting tasks as .xls files. Listing and most
 * per-record actions scope data by the session role's data range, which getDataRangeParameter
 * turns into WHERE parameters and allowedidsSQL turns into an id subquery given to checkID. Remote
 * work goes through BitCometClient, built from the Proxy row named by the task's proxyno, with the
 * task's taskid as the key for start, stop, view, log and delete. Saving sets state "2", a
 * successful dispatch sets "1" and a failed one "0", and starttask and stoptask accept only "1".
 * Results reach the page through the rows, total, json, errorList and importStringList properties.
 */
package cn.edu.telvora.action;

import cn.edu.telvora.basic.BaseUtil;
import cn.edu.telvora.basic.ExcelUtil;
import cn.edu.telvora.basic.FileUtil;
import cn.edu.telvora.basic.MD5;
import cn.edu.telvora.basic.RegexUtil;
import cn.edu.telvora.basic.StringUtil;
import cn.edu.telvora.btClient.BitCometClient;
import cn.edu.telvora.common.DBUtils;
import cn.edu.telvora.common.ParameterV1;
import cn.edu.telvora.common.SysUtils;
import cn.edu.telvora.model.Proxy;
import cn.edu.telvora.model.Proxytasklist;
import cn.edu.telvora.model.Sysresource;
import cn.edu.telvora.model.Sysrole;
import cn.edu.telvora.model.Sysuser;
import cn.edu.telvora.pageModel.Json;
import cn.edu.telvora.services.ProxyManager;
import cn.edu.telvora.services.ProxytasklistManager;
import cn.edu.telvora.validate.ProxytasklistValidate;

import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.ModelDriven;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.apache.commons.httpclient.HttpClient;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.htmlparser.util.ParserException;
import org.springframework.beans.BeanUtils;

public class ProxytasklistAction extends ActionSupport implements ModelDriven{
   private ProxytasklistManager proxytasklistManager;
   private ProxyManager proxyManager;
   private BaseUtil baseUtil=new BaseUtil();
   /**
    * Field initializers run in declaration order, so baseUtil must stay above this line; the
    * session and the three attributes below are read once, when the action object is built, and an
    * absent attribute leaves its field null.
    */
   private HttpSession mySession = baseUtil.getSession();
   private Sysuser sessionInfo = (Sysuser) mySession.getAttribute("sessionInfo");
   private List<Sysresource> sysuserResources=(List)mySession.getAttribute("sysuserResources");
   /**
    * sessionUsertype supplies the data range ("1", "2" or "3") and the seq that separates roles
    * with seq at most 2 from the rest.
    */
   private Sysrole sessionUsertype = (Sysrole)mySession.getAttribute("sessionUsertype");
   
   /**
    * Record id from the request; 0 means no record was given, which edit, view and the task
    * actions treat as nothing to do.
    */
   private long id=0;
   /**
    * Comma-separated record ids for delete and deleteall, also passed whole to checkID.
    */
   private String list="";
   
   private Proxytasklist proxytasklist;
   private ArrayList errorList = new ArrayList();
   private List<Proxytasklist> proxytasklistList = new ArrayList<Proxytasklist>();
   /**
    * Defaults that search replaces with the request's rows and page parameters when those are
    * present.
    */
   private int pageSize = 15; //每页15行
   private int currentPage = 1; //第一页开始
   
   /**
    * Builds the WHERE parameters for search from the name, loginname and state filters, then adds
    * either the role's data-range limit or, for view "public", a progress equal to "100%" instead;
    * empty filters add nothing, so no filters with data range "1" yields an empty list.
    */
   private ArrayList<ParameterV1> paraments(){
	     ArrayList<ParameterV1> paraList = new ArrayList<ParameterV1>();
	     ParameterV1 para;
		 if(StringUtil.isNotEmpty(name)) {
		     // The name value goes through GetPostChinese before being matched with like.
		     para=new ParameterV1("proxytasklist.name"," like ",baseUtil.GetPostChinese(name));
		     paraList.add(para);
		 }
		 if(StringUtil.isNotEmpty(loginname)) {
		     para=new ParameterV1("proxytasklist.loginname"," = ",loginname);
		     paraList.add(para);
		 }
		 if(StringUtil.isNotEmpty(state)){
	  		 para=new ParameterV1("proxytasklist.state"," = ",state);
	  	     paraList.add(para); 
		  }
		 if(!StringUtil.equals(view, "public")) {
			 ArrayList<ParameterV1> paraList1 = getDataRangeParameter();
			 for(int i=0;i<paraList1.size();i++){
				 paraList.add(paraList1.get(i));
			 }
		 }else if(StringUtil.equals(view, "public")){
			 para=new ParameterV1("proxytasklist.progress"," = ","100%");
		     paraList.add(para);
		 }
		 return paraList; 
   }
   /**
    * Maps the role's data range to at most one parameter: "1" adds none, "2" keeps tasks whose
    * owner's organizationnos list contains the session user's organizationno (find_in_set returns
    * a 1-based position, so > 0 means found), "3" keeps only the session user's own tasks, and any
    * other value adds none.
    */
   private ArrayList<ParameterV1> getDataRangeParameter(){
	   	ParameterV1 para1;
		ArrayList<ParameterV1> paraList1 = new ArrayList<ParameterV1>();
		if(StringUtil.equals(sessionUsertype.getDatarange(),"1")){//all
			return paraList1;
		}else if(StringUtil.equals(sessionUsertype.getDatarange(),"2")){
			para1=new ParameterV1("find_in_set('"
				     +sessionInfo.getOrganizationno()+"', (select sysuser.organizationnos from sysuser where sysuser.loginname = proxytasklist.loginname))"," > ","0"); 
			paraList1.add(para1);
		}else if(StringUtil.equals(sessionUsertype.getDatarange(),"3")){//3 myself
			para1=new ParameterV1("proxytasklist.loginname"," = ",sessionInfo.getLoginname()); 
			paraList1.add(para1);
		}
    
		return 	paraList1;   
	}
     
    /**
     * Same three data ranges as getDataRangeParameter, expressed for checkID: "all" for range "1",
     * an id subquery for "2" and "3", and an empty string for any other value.
     */
    private String allowedidsSQL(){
    		String sql="";
    	 if(StringUtil.equals(sessionUsertype.getDatarange(),"1")) {//all
    		 sql="all";
    	 }else if(StringUtil.equals(sessionUsertype.getDatarange(),"2")){//relativeBus
    		 sql="select id from proxytasklist where find_in_set('"
    				     +sessionInfo.getOrganizationno()+"', (select sysuser.organizationnos from sysuser where sysuser.loginname = proxytasklist.loginname))>0"; 
    	 }else if(StringUtil.equals(sessionUsertype.getDatarange(),"3")){//only myself   		
    		 sql="select proxytasklist.id from proxytasklist where proxytasklist.loginname = '"+sessionInfo.getLoginname()+"'"; 
    	 }
    	 return sql;
     }
    
     private String getSortString(){
    	 // Default order is proxyno, then taskid cast to a number, so taskid 10 sorts after 9
    	 // rather than after 1.
    	 String sortString=" order by proxytasklist.proxyno asc,cast(proxytasklist.taskid as DECIMAL) asc";
    	 // 排序字段只允许标识符，排序方向只允许 asc/desc
    	 if(StringUtil.isNotEmpty(sort) && sort.matches("\\w+")) {
    	      sortString=" order by proxytasklist."+sort+" "+("desc".equalsIgnoreCase(order)?"desc":"asc");
		 }
    	 // Public view sorts by name, overriding both the default and the request's sort.
    	 if(StringUtil.equals(view, "public")){
    		 sortString=" order by proxytasklist.name asc";
    	 }
    	 return sortString;
     }
    
	private List<Sysresource> menu = new ArrayList<Sysresource>();
	/**
	 * rows and total are what the list page reads after search returns.
	 */
	private List<Proxytasklist> rows = new ArrayList<Proxytasklist>(); //定义集合
	 private int total=0;
	
	/**
	 * Runs two queries built from the same parameters, a paged select of thirteen columns over
	 * proxytasklist left-joined to proxy and a count for the total, then turns each row into a
	 * Proxytasklist appended to proxytasklistList; exportProxytasklist calls it to fill that list.
	 */
	public String search() throws IOException, ParserException{
		if(!StringUtil.isEmpty(baseUtil.request().getParameter("rows"))){ //rows:每页显示记录数，从页面中动态得到
			this.pageSize = StringUtil.toInt(baseUtil.request().getParameter("rows"));
		}
		if(!StringUtil.isEmpty(baseUtil.request().getParameter("page"))){ //从页面中得到当前页
			this.currentPage = StringUtil.toInt(baseUtil.request().getParameter("page"));
		}
		
        // Only slots 0 to 12 are filled, and the alias order must match the index mapping in the
        // loop below.
        int fieldCount=20;
        String[] tableAndFields=new String[fieldCount];
        String[] fieldAlias=new String[fieldCount];
        tableAndFields[0]="proxytasklist.id";
        tableAndFields[1]="proxytasklist.name";
        tableAndFields[2]="proxytasklist.filessize";
        tableAndFields[3]="proxytasklist.downloadrate";
        tableAndFields[4]="createdtime";
        tableAndFields[5]="finishtime";
        tableAndFields[6]="proxytasklist.taskid";
        tableAndFields[7]="proxytasklist.state";
        tableAndFields[8]="proxytasklist.proxyno";
        tableAndFields[9]="proxytasklist.torrent";
        tableAndFields[10]="proxytasklist.comment";
        tableAndFields[11]="proxytasklist.viewurl";
        tableAndFields[12]="proxytasklist.loginname";
        
        fieldAlias[0]="proxytasklistid";
        fieldAlias[1]="name";
	    fieldAlias[2]="filessize";
	    fieldAlias[3]="downloadrate";
	    fieldAlias[4]="createdtime";
	    fieldAlias[5]="finishtime";
	    fieldAlias[6]="taskid";
	    fieldAlias[7]="state";
	    fieldAlias[8]="proxyno";
	    fieldAlias[9]="torrent";
	    fieldAlias[10]="comment";	    
	    fieldAlias[11]="viewurl";
	    fieldAlias[12]="loginname";
		
	 	ArrayList<ParameterV1> paraArrayList = paraments(); 	
        String tablename="proxytasklist left join proxy on proxytasklist.proxyno = proxy.proxyno";
        String selectSQL="select "+ StringUtil.selectFields(tableAndFields, fieldAlias)
		                       +" from "+tablename;
        selectSQL+=DBUtils.wheresql(paraArrayList);
        String countSQL="select count(proxytasklist.id) from "+tablename;
        countSQL+=DBUtils.wheresql(paraArrayList);
        // The sort clause travels separately, after a neutral 1=1, and goes to both the page and
        // the count call.
        String otherCondtion=" 1=1 "+getSortString();      
        List<String> fields=StringUtil.splitToList(",", StringUtil.fields(fieldAlias));
        ArrayList<Object> proxytasklists=proxytasklistManager.get(selectSQL, paraArrayList, fields, otherCondtion, pageSize, currentPage);
        int recordCount=proxytasklistManager.getRecordCount(countSQL, paraArrayList, otherCondtion);


        for(int i=0;i<proxytasklists.size();i++){
        	// Each row is an Object[] whose positions match fieldAlias; the id is read through
        	// toString so any numeric column type converts.
        	Object[] objects=(Object[])proxytasklists.get(i);
        	    Proxytasklist newProxytasklist =new Proxytasklist();
        	    newProxytasklist.setId(StringUtil.toLong(objects[0].toString()));
                newProxytasklist.setName((String)objects[1]);
                newProxytasklist.setFilessize((String)objects[2]); 
                newProxytasklist.setDownloadrate((String)objects[3]);
                newProxytasklist.setCreatedtime((String)objects[4]); 
                newProxytasklist.setFinishtime((String)objects[5]); 
                newProxytasklist.setTaskid((String)objects[6]);
                newProxytasklist.setState((String)objects[7]); 
            	newProxytasklist.setProxyno((String)objects[8]);
                newProxytasklist.setTorrent((String)objects[9]); 
                newProxytasklist.setComment((String)objects[10]);
                newProxytasklist.setViewurl((String)objects[11]); 
                newProxytasklist.setLoginname((String)objects[12]);
                proxytasklistList.add(newProxytasklist);
          }  	 
       	
       	// Button resources are matched against the referring page only when a user is in the
       	// session.
       	if(sessionInfo!=null){
       		menu=SysUtils.getButton(sysuserResources, baseUtil.getRefererPath());
       	}
		rows=proxytasklistList;
		total= recordCount;
		return SUCCESS; //返回到jsp页面
	}
   
   private MD5 md5=new MD5();
 
   /**
    * Handles create and update, told apart by id 0. A new record gets the session user as owner
    * and state "2" before validation; roles with seq above 2 may add only when isExist finds no
    * matching task, otherwise INPUT with a limit message. Validation failures copy the validator's
    * errors into errorList.
    */
   public String saveOrUpdate()
	{	
	   ProxytasklistValidate proxytasklistValidate=new ProxytasklistValidate();
	   if(proxytasklist.getId()==0) {
		   proxytasklist.setLoginname(sessionInfo.getLoginname());
		   proxytasklist.setState("2");
		   if(proxytasklistValidate.checkInput(proxytasklist)) {
			   if(StringUtil.toInt(sessionUsertype.getSeq())<=2){//管理员可以上传任意数量的文件
					 proxytasklistManager.add(proxytasklist);
					 json.setSuccess(true);
					 return SUCCESS; 
				  }else{//普通用户只能建立一个任务
					  if(!proxytasklistManager.isExist(proxytasklist)) {
						  proxytasklistManager.add(proxytasklist);
						  json.setSuccess(true);
						  return SUCCESS; 
					   }else{
						   errorList.add("已达任务上限.");
				    	   return INPUT;
					   }
			      }
		   }else{
			   errorList=proxytasklistValidate.getErrorList();
			   return INPUT;
		   }
	   }else{ 
		        // An update must first pass checkID against the role's allowed ids, then every
		        // submitted property except id and loginname is copied onto the stored record, so
		        // the owner is kept.
		        if(!proxytasklistManager.checkID(proxytasklist.getId(), "",allowedidsSQL())){
		        	return INPUT;
		        }
		        Proxytasklist proxytasklistUpdate=proxytasklistManager.get(proxytasklist.getId());
		       if(StringUtil.toInt(sessionUsertype.getSeq())<=2){//管理员
		          BeanUtils.copyProperties(proxytasklist, proxytasklistUpdate,new String[]{"id","loginname"});
		  	   }else{
    	            BeanUtils.copyProperties(proxytasklist, proxytasklistUpdate,new String[]{"id","loginname"});
    	       } 
		       // Any edit returns the task to state "2", which starttask and stoptask reject until
		       // addtask sets "1" again.
		       proxytasklistUpdate.setState("2");
		      if(proxytasklistValidate.checkInput(proxytasklistUpdate)) {
	    	      proxytasklistManager.saveOrUpdate(proxytasklistUpdate);
	    	      json.setSuccess(true);
				  return SUCCESS;
	           }else{
	    	      errorList=proxytasklistValidate.getErrorList();
	    	      return INPUT;
	           } 
	   }
	}

	/**
	 * Loads the record for the edit form after checkID accepts the id; id 0 yields INPUT.
	 */
	public String edit()
	{	if(!proxytasklistManager.checkID(this.id, "",allowedidsSQL())){
		  return INPUT;
	  }
	  if(this.id!=0){
	       proxytasklist=proxytasklistManager.get(this.id);
     	   return  SUCCESS;
	  }else{
		   return INPUT;
	  }
	}
	
	/**
	 * Replaces the stored record with the live task read from its proxy, then puts the local id
	 * back on it; when proxyno or taskid is empty, proxytasklist ends up null while the result is
	 * still SUCCESS.
	 */
	public String view() throws IOException, ParserException{
		if(!proxytasklistManager.checkID(this.id, "",allowedidsSQL())){
			  return INPUT;
		  }
		  if(this.id!=0){
		       proxytasklist=proxytasklistManager.get(this.id);	   
		       String taskid=proxytasklist.getTaskid();
		       // A null proxyno becomes empty so viewTask skips the remote call.
		       String proxyno=(proxytasklist.getProxyno()==null)?"":proxytasklist.getProxyno();
		       proxytasklist=viewTask(proxyno,taskid);
	       if(proxytasklist!=null){
	    	  proxytasklist.setId(id);
		  }
		       
	  }
	 return  SUCCESS;	
	}
	
	//从BitComet服务器查询任务信息
	private Proxytasklist viewTask(String proxyno, String taskid) throws IOException, ParserException{
		if( StringUtil.isNotEmpty(proxyno) && StringUtil.isNotEmpty(taskid)){
			Proxy proxy=getProxy(proxyno);
			HttpClient client = new HttpClient();
			BitCometClient bitCometClient = new BitCometClient(proxy,client);
			proxytasklist=bitCometClient.viewTask(taskid,client); 
			return proxytasklist;
		}
		return null;	
	}
	
	/**
	 * Fetches the task's log from its proxy and carries it in the comment property; when the proxy
	 * or taskid is missing, comment is set to empty instead.
	 */
	public String viewlog() throws IOException, ParserException{
		 if(!proxytasklistManager.checkID(this.id, "",allowedidsSQL())){
			  return INPUT;
		  }
		  if(this.id!=0){
		       proxytasklist=proxytasklistManager.get(this.id);	   
		       String taskid=proxytasklist.getTaskid();
		       String proxyno=proxytasklist.getProxyno();
		       if( StringUtil.isNotEmpty(proxyno) && StringUtil.isNotEmpty(taskid)){
		    	   Proxy proxy=getProxy(proxyno);
		 		   HttpClient client = new HttpClient();
		 		   BitCometClient bitCometClient = new BitCometClient(proxy,client);
	    	       proxytasklist.setComment(bitCometClient.viewTaskLog(taskid));
		    	   return  SUCCESS;
		       }
		  }
		  proxytasklist.setComment("");
		  return  SUCCESS;	
	}
	/**
	 * Dispatches a stored task to the first proxy row: marks it state "1", takes proxyno and
	 * viewurl from that proxy, then sends the stored torrent file if there is one, or else an
	 * http, ftp or magnet link held in comment. Both success and failure are saved and reported
	 * through json's message; a task already in state "1" is left unchanged.
	 */
	public String addtask() throws IOException, ParserException{	
		  if(this.id!=0){
		       proxytasklist=proxytasklistManager.get(this.id);
		       if(StringUtil.equals(proxytasklist.getState(),"1")){
		    	   json.setMsg("该任务已审核.");
		    	   return SUCCESS; 
		       }
		       proxytasklist.setState("1");
		       
		       String torrentPath=proxytasklist.getTorrent();
		       Proxy proxy=getFirstProxy();
		       proxytasklist.setProxyno(proxy.getProxyno());
		       proxytasklist.setViewurl(proxy.getDownUrl());
		       if(StringUtil.isNotEmpty(proxytasklist.getComment()) && 
		    		   proxytasklist.getComment().startsWith("http") ){
		    	   // For a link comment the view URL names the same file under the proxy's
		    	   // download URL; example: a comment ending in /d/movie.mkv gives ext mkv and
		    	   // filename movie, so viewurl becomes downUrl + "/movie.mkv".
		    	   String ext=proxytasklist.getComment().substring(proxytasklist.getComment().lastIndexOf(".")+1);
		    	   String filename=proxytasklist.getComment().substring(proxytasklist.getComment().lastIndexOf("/")+1, proxytasklist.getComment().lastIndexOf(ext)-1);
		    	   proxytasklist.setViewurl(proxy.getDownUrl()+"/"+filename+"."+ext);
		       }
		       // A magnet comment takes priority over the rule above and keeps the bare download
		       // URL.
		       if(StringUtil.isNotEmpty(proxytasklist.getComment()) && proxytasklist.getComment().contains("magnet")){
		    	   proxytasklist.setViewurl(proxy.getDownUrl());
		       }	   		    	   
		       // The torrent path is stored relative to the web application's real path.
		       String torrent_file= baseUtil.getRealPath()+torrentPath;
		       String save_path=proxy.getSavepath();
		       HttpClient client = new HttpClient();
		       BitCometClient bitCometClient = new BitCometClient(proxy,client);
		       Proxytasklist proxytasklistFromBitComet= null;
		       // A stored torrent wins over any link in comment; magnet links use the same
		       // addHttpTask call as http and ftp links.
		       if(StringUtil.isNotEmpty(proxytasklist.getTorrent())){
		    	   proxytasklistFromBitComet=bitCometClient.addTask(torrent_file,save_path,client);
		       }else if(proxytasklist.getComment().length() > 0){
		    	   if(proxytasklist.getComment().contains("http") || proxytasklist.getComment().contains("ftp")){
		    		   proxytasklistFromBitComet=bitCometClient.addHttpTask(proxytasklist.getComment(), save_path, client);
		    	   }else if(proxytasklist.getComment().contains("magnet")){
		    		   proxytasklistFromBitComet=bitCometClient.addHttpTask(proxytasklist.getComment(), save_path, client);
		    	   }	   		    	   
		       }
		       // Success is judged only by a non-empty taskid in the remote result; the copy keeps
		       // the local identity, owner, source and state, taking the rest from the remote
		       // task.
		       if(proxytasklistFromBitComet!=null && StringUtil.isNotEmpty(proxytasklistFromBitComet.getTaskid()) ){
		    	   BeanUtils.copyProperties(proxytasklistFromBitComet, proxytasklist,new String[]{"id","proxyno","name","loginname","torrent","comment","viewurl","state"});
		       
	    	       proxytasklistManager.saveOrUpdate(proxytasklist);
	    	       json.setMsg(proxytasklist.getName()+" 任务已下发,正在执行.");
		       }else{
		    	   // A failed dispatch is saved with state "0" and the proxy fields already set
		    	   // above.
		    	   proxytasklist.setState("0");
		    	   proxytasklistManager.saveOrUpdate(proxytasklist);
		    	   json.setMsg(proxytasklist.getName()+" 任务下发失败，请检查.");
		       }   		    	   
		       return  SUCCESS;
		  }
		  return  SUCCESS;	
	}

	/**
	 * Returns the first of up to 100 proxy rows, with no filter and no sort string, or null when
	 * there are none.
	 */
	private Proxy getFirstProxy() throws IOException{
		ArrayList<ParameterV1> paraArrayList = new ArrayList<ParameterV1>();
		Proxy firstProxy=null;
		
		ArrayList<Proxy> proxys = proxyManager.get(paraArrayList,"",100, 1);
		
		if(proxys.size()>0){
			  firstProxy=proxys.get(0);
		}
		return firstProxy;
	}

	/**
	 * Returns the proxy whose proxyno matches, or null; an empty proxyno applies no filter, so the
	 * first proxy row comes back.
	 */
	private Proxy getProxy(String proxyno){
		ArrayList<ParameterV1> paraArrayList = new ArrayList<ParameterV1>();
		
	    if(StringUtil.isNotEmpty(proxyno)){
		     ParameterV1 para=new ParameterV1("proxy.proxyno"," = ",proxyno);
		     paraArrayList.add(para);
		}
		
		ArrayList<Proxy> proxys = proxyManager.get(paraArrayList,"",1, 1);
		if(proxys.size()>0){
			return proxys.get(0);
		}
		return null;
	}
	
	/**
	 * Sends start for a task in state "1" with both proxyno and taskid set; any other state gives
	 * INPUT, while missing proxy fields give SUCCESS without a remote call.
	 */
	public String starttask() throws IOException{
		if(!proxytasklistManager.checkID(this.id, "",allowedidsSQL())){
		  return INPUT;
	    }
	    if(this.id!=0){
	       proxytasklist = proxytasklistManager.get(this.id);
	       if(!StringUtil.equals(proxytasklist.getState(), "1")){
	    	   return INPUT;
	       }
	       String taskid=proxytasklist.getTaskid();
	       String proxyno=proxytasklist.getProxyno();
	       if( StringUtil.isNotEmpty(proxyno) && StringUtil.isNotEmpty(taskid)){
			    Proxy proxy=getProxy(proxyno);
			    HttpClient client = new HttpClient();   
				BitCometClient bitCometClient = new BitCometClient(proxy,client);
			    bitCometClient.task_action_start(taskid,client);
			    return  SUCCESS;
		   }
	    }
	    return  SUCCESS;
	}
	
	/**
	 * Same rules as starttask, sending stop instead.
	 */
	public String stoptask() throws IOException{
		if(!proxytasklistManager.checkID(this.id, "",allowedidsSQL())){
		  return INPUT;
	    }
	    if(this.id!=0){
	        proxytasklist = proxytasklistManager.get(this.id);
	        if(!StringUtil.equals(proxytasklist.getState(), "1")){
	 	    	return INPUT;
	 	    }
		    String taskid=proxytasklist.getTaskid();
		    String proxyno=proxytasklist.getProxyno();
		    if( StringUtil.isNotEmpty(proxyno) && StringUtil.isNotEmpty(taskid)){
				Proxy proxy=getProxy(proxyno);
				HttpClient client = new HttpClient();  
				BitCometClient bitCometClient = new BitCometClient(proxy,client);
				bitCometClient.task_action_stop(taskid,client);
			    return  SUCCESS;
		    }
	    
	    }
	    return  SUCCESS;
	}
	
	/**
	 * Sets progress to "100%" and saves only when it differs, which makes the task match the
	 * public view filter in paraments.
	 */
	public String setCompleteTask() throws IOException{
		if(!proxytasklistManager.checkID(this.id, "",allowedidsSQL())){
		  return INPUT;
	    }
	    if(this.id!=0){
	        proxytasklist = proxytasklistManager.get(this.id);
	        if(!StringUtil.equals(proxytasklist.getProgress(), "100%")){
	        	proxytasklist.setProgress("100%");
	        	proxytasklistManager.saveOrUpdate(proxytasklist);
	        }
	     }
	    return  SUCCESS;
	}

	/**
	 * After checkID accepts the whole list, each id is removed on its proxy first, then, if the
	 * record has a taskid, every higher taskid on the same proxy drops by one, and finally the row
	 * is deleted. Example: tasks 3, 4 and 5 on one proxy; deleting 4 turns 5 into 4, closing the
	 * gap.
	 */
	public String delete() throws IOException
	{	
	    if(!proxytasklistManager.checkID(-1, this.list,allowedidsSQL())){
	    	return INPUT;
	    }
		if(list.length() > 0)
		{
			List<String> stringArrayList=StringUtil.splitToList(",", list);
			if(stringArrayList.size() > 0)
			{
				for (int i = 0; i < stringArrayList.size(); i++)
				{
					deletetask(stringArrayList.get(i));					
					Proxytasklist proxytasklistForDelete=proxytasklistManager.get(StringUtil.toLong(stringArrayList.get(i)));
					if(proxytasklistForDelete!=null){
						if(StringUtil.isNotEmpty(proxytasklistForDelete.getTaskid())){
							// Only taskids greater than the deleted one change, so the row being
							// deleted keeps its own value until it is removed.
							String updateTaskid="update proxytasklist set taskid=taskid-1 where taskid>"+proxytasklistForDelete.getTaskid()+" and proxyno='"+proxytasklistForDelete.getProxyno()+"' and taskid is not null and proxyno is not null";
							proxytasklistManager.execute(updateTaskid);
						}
					}
				    proxytasklistManager.delete(stringArrayList.get(i));
			     }
			}
			json.setSuccess(true);
			return  SUCCESS;
		}
		else
			return INPUT;
	}
	
	/**
	 * Like delete, but the proxy also removes the task's downloaded data; here the taskid shift
	 * runs whenever the record is found, and the row is deleted only in that case.
	 */
	public String deleteall() throws IOException
	{	
	    if(!proxytasklistManager.checkID(-1, this.list,allowedidsSQL())){
	    	return INPUT;
	    }
		if(list.length() > 0)
		{
			List<String> stringArrayList=StringUtil.splitToList(",", list);
			if(stringArrayList.size() > 0)
			{
				for (int i = 0; i < stringArrayList.size(); i++)
				{
					deletealltask(stringArrayList.get(i));					
					Proxytasklist proxytasklistForDelete=proxytasklistManager.get(StringUtil.toLong(stringArrayList.get(i)));
					if(proxytasklistForDelete!=null){
						String updateTaskid="update proxytasklist set taskid=taskid-1 where taskid>"+proxytasklistForDelete.getTaskid()+" and proxyno='"+proxytasklistForDelete.getProxyno()+"'";
						proxytasklistManager.execute(updateTaskid);
						proxytasklistManager.delete(stringArrayList.get(i));
					}				    
			     }
			}
			json.setSuccess(true);
			return  SUCCESS;
		}
		else
			return INPUT;
	}	
	//BitComet 服务器 -删除任务
	private void deletetask(String list) throws IOException{
		Proxy proxy;
		List<String> stringArrayList=StringUtil.splitToList(",", list);
		if(stringArrayList.size() > 0)
		{
			for (int i = 0; i < stringArrayList.size(); i++)
			{	
					proxytasklist = proxytasklistManager.get(StringUtil.toLong(stringArrayList.get(i).replace(" ", ""))); //根据id得到任务对象
					String taskid=proxytasklist.getTaskid();
					String proxyno=proxytasklist.getProxyno();
					if( StringUtil.isNotEmpty(proxyno) && StringUtil.isNotEmpty(taskid)){
					    proxy=getProxy(proxyno);
					    HttpClient client = new HttpClient(); 
					    BitCometClient bitCometClient = new BitCometClient(proxy,client);
					    bitCometClient.task_action_delete_task(taskid, client);
				   }
			}
	   }
	}
	//BitComet 服务器 -启动后删除任务及全部数据
	private void deletealltask(String list) throws IOException{
		Proxy proxy;		 
		List<String> stringArrayList=StringUtil.splitToList(",", list);
		if(stringArrayList.size() > 0)
		{
			for (int i = 0; i < stringArrayList.size(); i++)
			{	
					proxytasklist = proxytasklistManager.get(StringUtil.toLong(stringArrayList.get(i).replace(" ", ""))); //根据id得到任务对象
					String taskid=proxytasklist.getTaskid();
					String proxyno=proxytasklist.getProxyno();
					if( StringUtil.isNotEmpty(proxyno) && StringUtil.isNotEmpty(taskid)){
					    proxy=getProxy(proxyno);
					    HttpClient client = new HttpClient(); 
					    BitCometClient bitCometClient = new BitCometClient(proxy,client);
					    bitCometClient.task_action_start(taskid, client);
					    bitCometClient.task_action_delete_all(taskid, client);
				   }
			}
	   }
	}
  
// 下面是Excel导入导出的方法和变量	
	private String excelPath="";
	private List<Proxytasklist> excelProxytasklistList = new ArrayList<Proxytasklist>();
	/**
	 * Per-row import messages, as HTML fragments, shown after importProxytasklist.
	 */
	private List<String> importStringList = new ArrayList<String>();// 导入错误信息容器
	
	/**
	 * Accepts only a file whose extension is exactly xls (case-sensitive), keeps just the file
	 * name from excelPath and reads it from under the web application's real path. Columns 1 to 12
	 * map to task fields in export order, so column 0, the export's sequence number, is ignored.
	 * Each row adds a message to importStringList; a row is stored only when validation passes and
	 * isExist finds no match.
	 */
	public String importProxytasklist() throws IOException
	{
		String ext = excelPath.substring(excelPath.lastIndexOf(".") + 1, excelPath.length());
		String fileName = excelPath.substring(excelPath.lastIndexOf("/") + 1, excelPath.length());
		if (!"xls".equals(ext)) {
			importStringList.add("<font class='text-red'>模板文件出错。</font>");
			return INPUT;
		} else {
			excelPath = baseUtil.getRealPath() + "/" + fileName;

			ExcelUtil excelUtil = new ExcelUtil();
			List<String[]> list = excelUtil.readExcel(excelPath);
			proxytasklistList = new ArrayList<Proxytasklist>();
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					Proxytasklist excelProxytasklist = new Proxytasklist();
					String[] cellList = list.get(i);

					excelProxytasklist.setName(cellList[1]);
					excelProxytasklist.setFilessize(cellList[2]);
					excelProxytasklist.setDownloadrate(cellList[3]);
					excelProxytasklist.setCreatedtime(cellList[4]);
					excelProxytasklist.setFinishtime(cellList[5]);
					// A non-numeric taskid cell leaves taskid unset instead of failing the row.
					if (RegexUtil.isNumeric(cellList[6])) {
						excelProxytasklist.setTaskid(StringUtil.toIntstr(cellList[6]));
					}
					excelProxytasklist.setState(StringUtil.toIntstr(cellList[7]));
					excelProxytasklist.setProxyno(StringUtil.toIntstr(cellList[8]));
					excelProxytasklist.setTorrent(cellList[9]);
					excelProxytasklist.setComment(cellList[10]);
					excelProxytasklist.setViewurl(cellList[11]);
					excelProxytasklist.setLoginname(StringUtil.toIntstr(cellList[12]));

					excelProxytasklistList.add(excelProxytasklist);
				}
				ProxytasklistValidate proxytasklistValidate = new ProxytasklistValidate();
				String importString = "";
				for (int i = 0; i < excelProxytasklistList.size(); i++) {
					proxytasklist = excelProxytasklistList.get(i);
					// A row whose name cell equals the template's heading is treated as the header
					// and reported, not imported; messages use 1-based row numbers, so i = 0 reads
					// as row 1.
					if ("任务名称".equals(proxytasklist.getName())) {
						importString = "<span class='text-red'>第" + (i + 1) + "行标题行未导入；</span>";
					} else {
						if (proxytasklistValidate.checkInput(proxytasklist)) {
							if (!proxytasklistManager.isExist(proxytasklist)) {
								proxytasklistManager.add(proxytasklist);
								importString = "第" + (i + 1) + "行导入成功；";
							} else {
								importString = "<span class='text-red'>第" + (i + 1) + "行导入失败，数据有误或已存在，请检查；</span>";
							}
						} else {
							importString = "<span class='text-red'>第" + (i + 1) + "行导入失败，数据有误或已存在，请检查；</span>";
						}
					}
					importStringList.add(importString);
				}
			}
		}
	    return  SUCCESS;
	}
	
	/**
	 * Sheet row being written; row 0 is the template's header.
	 */
	private int currentRow=0;// 行指向计数(注意系统中Excel行号从1开始)
    
	/**
	 * search() runs first with the request's filters, sort and page, so only that page of tasks is
	 * exported. The template is copied under report with a name from autoNo, the named sheet gets
	 * one row per record from row 1, and the relative download path comes back in json's message;
	 * a missing sheet gives INPUT with success false.
	 */
	public String exportProxytasklist() throws SQLException, IOException, ParserException
	{
		search();
		ExcelUtil excelUtil = new ExcelUtil();
		FileUtil fileobj = new FileUtil();

		String mobanFile = baseUtil.getRealPath() + "/templet/proxytasklist.xls";
		String filename = "proxytasklist-" + baseUtil.autoNo() + ".xls";
		String exportFile = baseUtil.getRealPath() + "/report/" + filename;

		fileobj.copyFile(mobanFile, exportFile);
		HSSFWorkbook workbook;
		try (FileInputStream fis = new FileInputStream(exportFile)) {
			workbook = new HSSFWorkbook(fis);
		}
		HSSFSheet sheet1 = workbook.getSheet("用户数据");
		if (sheet1 == null) {
			json.setSuccess(false);
			return INPUT;
		}

		if (proxytasklistList.size() > 0) {
			excelUtil.insertBlankRow(sheet1, 1, proxytasklistList.size());
		}

		currentRow = 1;  //currentrow为行号，行号从1开始，对应模板表头的行号
		for (int i = 0; i < proxytasklistList.size(); i++) {
			// Column 0 holds a 1-based sequence number; columns 1 to 12 hold the fields in the
			// order importProxytasklist reads them back.
			excelUtil.writeInTemplate(sheet1, String.valueOf(i+1), currentRow, 0);
			excelUtil.writeInTemplate(sheet1, proxytasklistList.get(i).getName(), currentRow, 1);
			excelUtil.writeInTemplate(sheet1, proxytasklistList.get(i).getFilessize(), currentRow, 2);
			excelUtil.writeInTemplate(sheet1, proxytasklistList.get(i).getDownloadrate(), currentRow, 3);
			excelUtil.writeInTemplate(sheet1, proxytasklistList.get(i).getCreatedtime(), currentRow, 4);
			excelUtil.writeInTemplate(sheet1, proxytasklistList.get(i).getFinishtime(), currentRow, 5);
			excelUtil.writeInTemplate(sheet1, proxytasklistList.get(i).getTaskid(), currentRow, 6);
			excelUtil.writeInTemplate(sheet1, proxytasklistList.get(i).getState(), currentRow, 7);
			excelUtil.writeInTemplate(sheet1, proxytasklistList.get(i).getProxyno(), currentRow, 8);
			excelUtil.writeInTemplate(sheet1, proxytasklistList.get(i).getTorrent(), currentRow, 9);
			excelUtil.writeInTemplate(sheet1, proxytasklistList.get(i).getComment(), currentRow, 10);
			excelUtil.writeInTemplate(sheet1, proxytasklistList.get(i).getViewurl(), currentRow, 11);
			excelUtil.writeInTemplate(sheet1, proxytasklistList.get(i).getLoginname(), currentRow, 12);

			// 格式化单元格
			HSSFRow row = sheet1.getRow(currentRow);
			HSSFCellStyle style = excelUtil.cellStyle(workbook);
			// Each data row is 25 points tall, and cells 0 to 12, the thirteen just written, get
			// the style.
			row.setHeightInPoints((float) 25);
			for (int j = 0; j <= 12; j++) {
				row.getCell(j).setCellStyle(style);
			}
			currentRow++;  //从1开始，1代表第一行，第0行是表头
		}

		// The workbook is written back over the copy, leaving the template unchanged.
		try (FileOutputStream fos = new FileOutputStream(exportFile)) {
			workbook.write(fos);
		}

		json.setSuccess(true);
		json.setMsg("../report/" + filename);
		return  SUCCESS;
	}

	public List getProxytasklistList()
	{
		return proxytasklistList;
	}

	public Proxytasklist getProxytasklist()
	{
		return this.proxytasklist;
	}

	public Long getId()
	{
		return id;
	}
	
	public String getSort()
	{
		return sort;
	}

	public void setSort(String sort)
	{
		this.sort = sort;
	}

	public String getOrder()
	{
		return order;
	}

	public void setOrder(String order)
	{
		this.order = order;
	}
	    
	public List<Proxytasklist> getRows()
	{
		return rows;
	}

	public int getTotal()
	{
		return total;
	}

	public void setTotal(int total)
	{
		this.total = total;
	}
	
	public void setProxytasklist(Proxytasklist proxytasklist)
	{
		this.proxytasklist = proxytasklist;
	}

	/**
	 * Unboxes into the primitive id field.
	 */
	public void setId(Long id)
	{
		this.id = id;
	}

	public void setCurrentPage(int currentPage)
	{
		this.currentPage = currentPage;
	}

	public int getCurrentPage()
	{
		return currentPage;
	}

	public ArrayList getErrorList()
	{
		return errorList;
	}

	public void setErrorList(ArrayList errorList)
	{
		this.errorList = errorList;
	}

	public String getList()
	{
		return list;
	}

	public void setList(String list)
	{
		this.list = list;
	}
	
	/**
	 * Model object for Struts' ModelDriven support; it is the same proxytasklist field that the
	 * action methods reassign.
	 */
	public Object getModel()
	{
		return proxytasklist;
	}

	/**
	 * Filter inputs for search; view "public" switches the listing to completed tasks sorted by
	 * name.
	 */
	private String name;
	private String organizationno;
	private String loginname;
	private String state;
	private String view;
	/**
	 * Sort column and direction, checked in getSortString before use.
	 */
	private String sort;
	private String order;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	

	public String getOrganizationno() {
		return organizationno;
	}

	public void setOrganizationno(String organizationno) {
		this.organizationno = organizationno;
	}
	
	public List<Sysresource> getMenu() {
		return menu;
	}
	
	public void setMenu(List<Sysresource> menu) {
		this.menu = menu;
	}
	
	private String password1;
	 
	public String getPassword1() {
		return password1;
	}

	public void setPassword1(String password1) {
		this.password1 = password1;
	}
	
	private Json json=new Json();
	
	public Json getJson() {
		return json;
	}
    
	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public List<String> getImportStringList() {
		return importStringList;
	}

	public void setExcelPath(String excelPath) {
		this.excelPath = excelPath;
	}

	public void setView(String view) {
		this.view = view;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setProxyManager(ProxyManager proxyManager) {
		this.proxyManager = proxyManager;
	}

	public void setProxytasklistManager(ProxytasklistManager proxytasklistManager) {
		this.proxytasklistManager = proxytasklistManager;
	}

}
