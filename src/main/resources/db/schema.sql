-- System area: users, roles, resources, organisations, areas, dictionaries.
-- Table names lower case (the server runs with lower_case_table_names=1). Strings are VARCHAR, never CHAR.

-- Users. usertype holds the encrypted role number (= sysrole.roleno).
CREATE TABLE IF NOT EXISTS sysuser (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  loginname VARCHAR(32),
  password VARCHAR(64),
  name VARCHAR(64),
  usertype VARCHAR(32),
  state VARCHAR(1),
  organizationno VARCHAR(32),
  organizationnos VARCHAR(255),
  organizationnosname VARCHAR(512),
  KEY idx_sysuser_loginname (loginname),
  KEY idx_sysuser_usertype (usertype),
  KEY idx_sysuser_organizationno (organizationno)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Roles. roleno = DESEncrypt(seq); state '1' = listed (not mapped; defaults to '1' so roles added by the UI are listed).
CREATE TABLE IF NOT EXISTS sysrole (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  roleno VARCHAR(32),
  name VARCHAR(64),
  seq VARCHAR(10),
  description VARCHAR(255),
  isdefault VARCHAR(1),
  datarange VARCHAR(1),
  state VARCHAR(1) DEFAULT '1',
  KEY idx_sysrole_roleno (roleno)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Menu pages (resourcetype '0') and toolbar buttons (resourcetype '1'); pid = parent resourceno, '0' at top.
-- pid must stay a column of this table only (unqualified "pid=" runs over the sysroleresource/sysresource/sysrole join).
CREATE TABLE IF NOT EXISTS sysresource (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  resourceno VARCHAR(32),
  name VARCHAR(64),
  url VARCHAR(100),
  description VARCHAR(255),
  icon VARCHAR(32),
  pid VARCHAR(32),
  seq VARCHAR(3),
  visible VARCHAR(1),
  resourcetype VARCHAR(1),
  createdate VARCHAR(20),
  buttonid VARCHAR(30),
  buttonaction VARCHAR(30),
  alias VARCHAR(30),
  KEY idx_sysresource_resourceno (resourceno),
  KEY idx_sysresource_pid (pid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Role grants. visible is not mapped; rows saved through the UI get the default '1'.
-- resourcename: optional per-role display name (null = the resource's own name).
CREATE TABLE IF NOT EXISTS sysroleresource (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  roleno VARCHAR(32),
  resourceno VARCHAR(32),
  visible VARCHAR(1) DEFAULT '1',
  resourcename VARCHAR(64),
  KEY idx_sysroleresource_roleno (roleno),
  KEY idx_sysroleresource_resourceno (resourceno)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Legacy user-role table (only SysuserroleAction); username and xm are named by its SQL, not mapped.
CREATE TABLE IF NOT EXISTS sysuserrole (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  userid VARCHAR(5),
  roleid VARCHAR(5),
  username VARCHAR(32),
  xm VARCHAR(64)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Organisation tree; pid = parent organizationno ('0' at top), pids = ancestors incl. itself.
CREATE TABLE IF NOT EXISTS sysorganization (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  organizationno VARCHAR(32),
  name VARCHAR(64),
  pid VARCHAR(32),
  pids VARCHAR(255),
  pidsname VARCHAR(512),
  icon VARCHAR(32),
  seq VARCHAR(6),
  address VARCHAR(100),
  createdate VARCHAR(20),
  KEY idx_sysorganization_organizationno (organizationno),
  KEY idx_sysorganization_pid (pid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Administrative-area tree, same shape as sysorganization.
CREATE TABLE IF NOT EXISTS sysarea (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  organizationno VARCHAR(32),
  name VARCHAR(64),
  pid VARCHAR(32),
  pids VARCHAR(255),
  pidsname VARCHAR(512),
  icon VARCHAR(32),
  seq VARCHAR(6),
  address VARCHAR(100),
  createdate VARCHAR(20),
  KEY idx_sysarea_organizationno (organizationno),
  KEY idx_sysarea_pid (pid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Code tables. organizationno and loginname are named by SysdictionaryAction's data-range SQL, not mapped.
CREATE TABLE IF NOT EXISTS sysdictionary (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  code VARCHAR(64),
  text VARCHAR(64),
  typeno VARCHAR(32),
  seq VARCHAR(6),
  state VARCHAR(1),
  isdefault VARCHAR(1),
  organizationno VARCHAR(32),
  loginname VARCHAR(32),
  KEY idx_sysdictionary_typeno_code (typeno, code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Code-table types; pid = parent typeno ('0' for roots), mapped as the component pid.typeno.
CREATE TABLE IF NOT EXISTS sysdictionarytype (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  typeno VARCHAR(32),
  name VARCHAR(64),
  seq VARCHAR(3),
  description VARCHAR(255),
  pid VARCHAR(32),
  KEY idx_sysdictionarytype_typeno (typeno),
  KEY idx_sysdictionarytype_pid (pid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- Base data (Db*), jobs (Job*), admissions (Zs*) and proxy tables.
-- Every column is VARCHAR (the actions read native scalars with a (String) cast; Hibernate 3.6 reads CHAR(1) as
-- Character and DATE/INT as non-String), ids are BIGINT AUTO_INCREMENT. Columns marked "SQL only" are named by
-- hand-written SQL but mapped by no model. Table names are lower case; the server runs lower_case_table_names=1.

-- 专业 (major). nj, loginname: SQL only (DbmajorAction filter / data-range sub-select).
CREATE TABLE IF NOT EXISTS dbmajor (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  zydm VARCHAR(128),
  zymc VARCHAR(255),
  organizationno VARCHAR(64),
  zyjs VARCHAR(1000),
  cc VARCHAR(16),
  zydmgb VARCHAR(128),
  nj VARCHAR(16),
  loginname VARCHAR(128),
  KEY idx_dbmajor_zydm (zydm),
  KEY idx_dbmajor_org (organizationno)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 班级 (class). loginname: SQL only (DbclassManagerImpl.get(String), never called).
CREATE TABLE IF NOT EXISTS dbclass (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  bh VARCHAR(64),
  bjmc VARCHAR(255),
  zydm VARCHAR(128),
  nj VARCHAR(16),
  loginname VARCHAR(128),
  KEY idx_dbclass_bh (bh),
  KEY idx_dbclass_zydm (zydm)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 学生 (student base data). name is 6666 because DbstudentValidate allows that much.
CREATE TABLE IF NOT EXISTS dbstudent (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  loginname VARCHAR(128),
  name VARCHAR(6666),
  xmpy VARCHAR(128),
  organizationno VARCHAR(64),
  organizationnos VARCHAR(1000),
  organizationnosname VARCHAR(1000),
  zyh VARCHAR(128),
  xslbm VARCHAR(16),
  xz VARCHAR(16),
  rxrq VARCHAR(32),
  nj VARCHAR(16),
  bh VARCHAR(64),
  sfzh VARCHAR(32),
  xb VARCHAR(16),
  csrq VARCHAR(32),
  mz VARCHAR(32),
  jg VARCHAR(64),
  zzmm VARCHAR(16),
  jkzkm VARCHAR(16),
  xzz VARCHAR(255),
  syszd VARCHAR(32),
  syszdmc VARCHAR(1000),
  hkszd VARCHAR(128),
  hkxzm VARCHAR(16),
  tc VARCHAR(255),
  lxdh VARCHAR(64),
  jtlxdh VARCHAR(64),
  txdz VARCHAR(255),
  yzbm VARCHAR(16),
  dzxx VARCHAR(128),
  qq VARCHAR(64),
  zydz VARCHAR(128),
  grjj VARCHAR(2000),
  zp VARCHAR(500),
  jgmc VARCHAR(255),
  KEY idx_dbstudent_loginname (loginname),
  KEY idx_dbstudent_org (organizationno)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 教师 (teacher base data). The grid shows only dqzt = '1' and no add path sets dqzt: Dbteacher.hbm.xml is
-- dynamic-insert, so an unset dqzt falls to this default.
CREATE TABLE IF NOT EXISTS dbteacher (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  loginname VARCHAR(128),
  name VARCHAR(255),
  xmpy VARCHAR(128),
  xb VARCHAR(16),
  csrq VARCHAR(32),
  mz VARCHAR(32),
  jg VARCHAR(64),
  zzmm VARCHAR(16),
  cjgzsj VARCHAR(32),
  lxsj VARCHAR(32),
  lxfs VARCHAR(128),
  sfzh VARCHAR(32),
  rylb VARCHAR(16),
  organizationno VARCHAR(64),
  organizationnos VARCHAR(1000),
  organizationnosname VARCHAR(1000),
  zp VARCHAR(500),
  dqzt VARCHAR(1) DEFAULT '1',
  KEY idx_dbteacher_loginname (loginname),
  KEY idx_dbteacher_org (organizationno)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 招聘信息 (recruitment posting). ksrq/jsrq hold 'yyyy-MM-dd' text (ORDER BY cast(ksrq as date)).
CREATE TABLE IF NOT EXISTS jobcareer (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  loginname VARCHAR(128),
  dwmc VARCHAR(255),
  xxjs VARCHAR(8000),
  djs VARCHAR(16),
  state VARCHAR(16),
  ksrq VARCHAR(32),
  jsrq VARCHAR(32),
  KEY idx_jobcareer_loginname (loginname)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 宣讲会 (career talk). xjhsj is ordered by unqualified name: no other joined table may have an xjhsj column.
CREATE TABLE IF NOT EXISTS jobcareertalk (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  lx VARCHAR(16),
  xjhsj VARCHAR(32),
  xjhdd VARCHAR(255),
  dwmc VARCHAR(255),
  djs VARCHAR(16),
  state VARCHAR(16),
  yqzy VARCHAR(255),
  loginname VARCHAR(128),
  bz VARCHAR(4000),
  KEY idx_jobcareertalk_loginname (loginname)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 用人单位 (employer). No password column: Jobcompany.password is @Transient (it goes, md5'd, to sysuser).
CREATE TABLE IF NOT EXISTS jobcompany (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  loginname VARCHAR(128),
  dwmc VARCHAR(255),
  dwxz VARCHAR(32),
  syz VARCHAR(32),
  clnf VARCHAR(16),
  zczj VARCHAR(32),
  ygrs VARCHAR(32),
  sysareaorganizationno VARCHAR(64),
  sysareaorganizationname VARCHAR(1000),
  dwwz VARCHAR(255),
  dwjj VARCHAR(8000),
  lxbm VARCHAR(128),
  lxr VARCHAR(64),
  lxrdh VARCHAR(128),
  cz VARCHAR(128),
  dzxx VARCHAR(128),
  txdz VARCHAR(500),
  yzbm VARCHAR(16),
  fj VARCHAR(255),
  state VARCHAR(16),
  KEY idx_jobcompany_loginname (loginname)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 省控线 (control line per category/batch/subject/year). skx is the score as text.
CREATE TABLE IF NOT EXISTS zsskx (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  flbh VARCHAR(64),
  flmc VARCHAR(255),
  kldm VARCHAR(16),
  kl VARCHAR(255),
  pcdm VARCHAR(16),
  pc VARCHAR(255),
  skx VARCHAR(64),
  nf VARCHAR(16)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 生源中学 (source middle school). ZssyzxValidate allows 255 for every field.
CREATE TABLE IF NOT EXISTS zssyzx (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  zxdm VARCHAR(255),
  zxmc VARCHAR(255),
  organizationno VARCHAR(255),
  organizationname VARCHAR(255),
  KEY idx_zssyzx_zxdm (zxdm)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 录取新生 (admitted student). cj is text (cast(cj as decimal)); xb holds '1'/'2'.
-- loginname: SQL only (data range 3); nothing writes it.
CREATE TABLE IF NOT EXISTS zsxsxx (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  ksh VARCHAR(64),
  xm VARCHAR(64),
  xb VARCHAR(16),
  mz VARCHAR(128),
  kslb VARCHAR(32),
  csrq VARCHAR(32),
  sfzh VARCHAR(32),
  zxdm VARCHAR(64),
  zxmc VARCHAR(255),
  txdz VARCHAR(255),
  yzbm VARCHAR(32),
  sjr VARCHAR(64),
  lxdh VARCHAR(128),
  cj VARCHAR(32),
  zydm VARCHAR(32),
  zymc VARCHAR(255),
  tzsbh VARCHAR(64),
  kldm VARCHAR(16),
  kl VARCHAR(255),
  pcdm VARCHAR(16),
  pc VARCHAR(255),
  flbh VARCHAR(32),
  flmc VARCHAR(255),
  organizationno VARCHAR(64),
  organizationname VARCHAR(255),
  nf VARCHAR(16),
  rksj VARCHAR(32),
  loginname VARCHAR(128),
  KEY idx_zsxsxx_sfzh (sfzh),
  KEY idx_zsxsxx_zxdm (zxdm),
  KEY idx_zsxsxx_org (organizationno)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- BitComet panels (one row per download server). password is clear text (sent as Basic auth).
-- name, loginname: SQL only (ProxyAction search filters). Must have no createdtime/finishtime columns
-- (ProxytasklistAction selects those unqualified over proxytasklist left join proxy).
CREATE TABLE IF NOT EXISTS proxy (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  proxyno VARCHAR(64),
  proxytype VARCHAR(32),
  manageUrl VARCHAR(255),
  username VARCHAR(64),
  password VARCHAR(64),
  savepath VARCHAR(500),
  downUrl VARCHAR(500),
  name VARCHAR(255),
  loginname VARCHAR(128),
  KEY idx_proxy_proxyno (proxyno)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Download tasks. taskid is numeric text (cast(taskid as DECIMAL), taskid=taskid-1).
CREATE TABLE IF NOT EXISTS proxytasklist (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  proxyno VARCHAR(64),
  name VARCHAR(500),
  savelocation VARCHAR(1000),
  filessize VARCHAR(128),
  progress VARCHAR(128),
  infoHash VARCHAR(128),
  comment VARCHAR(2000),
  connections VARCHAR(255),
  downloadrate VARCHAR(128),
  uploadrate VARCHAR(128),
  createdtime VARCHAR(64),
  finishtime VARCHAR(64),
  timeelapsed VARCHAR(1000),
  downloaded VARCHAR(128),
  uploaded VARCHAR(128),
  taskid VARCHAR(64),
  loginname VARCHAR(128),
  torrent VARCHAR(2000),
  state VARCHAR(16),
  viewurl VARCHAR(1000),
  feedback VARCHAR(1000),
  KEY idx_proxytasklist_proxyno (proxyno),
  KEY idx_proxytasklist_loginname (loginname)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
