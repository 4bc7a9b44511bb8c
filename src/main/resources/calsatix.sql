-- Esquema y datos iniciales de Calsatix (MariaDB / MySQL).
-- Una tabla por cada Bmo: el nombre es su "kind" y cada columna es "<programa>_<campo>".
-- Se carga en una base vacia, p. ej.: mysql -uroot exampledb < src/main/resources/calsatix.sql

CREATE TABLE areas (
	area_areaid INT NOT NULL AUTO_INCREMENT,
	area_usercreateid INT,
	area_usermodifyid INT,
	area_datecreate DATETIME,
	area_datemodify DATETIME,
	area_name VARCHAR(30) NOT NULL,
	area_description VARCHAR(255),
	area_gcalendarid VARCHAR(255),
	area_type CHAR(1) NOT NULL DEFAULT 'A',
	area_userid INT,
	PRIMARY KEY (area_areaid),
	UNIQUE KEY area_name (area_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE arearates (
	arrt_arearateid INT NOT NULL AUTO_INCREMENT,
	arrt_usercreateid INT,
	arrt_usermodifyid INT,
	arrt_datecreate DATETIME,
	arrt_datemodify DATETIME,
	arrt_rate DOUBLE,
	arrt_parentid INT,
	arrt_childid INT,
	PRIMARY KEY (arrt_arearateid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE cities (
	city_cityid INT NOT NULL AUTO_INCREMENT,
	city_usercreateid INT,
	city_usermodifyid INT,
	city_datecreate DATETIME,
	city_datemodify DATETIME,
	city_code VARCHAR(10) NOT NULL,
	city_name VARCHAR(30) NOT NULL,
	city_description VARCHAR(255),
	city_stateid INT NOT NULL,
	city_lada VARCHAR(5) NOT NULL,
	city_population INT,
	PRIMARY KEY (city_cityid),
	UNIQUE KEY city_code (city_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE companies (
	comp_companyid INT NOT NULL AUTO_INCREMENT,
	comp_usercreateid INT,
	comp_usermodifyid INT,
	comp_datecreate DATETIME,
	comp_datemodify DATETIME,
	comp_name VARCHAR(30) NOT NULL,
	comp_description VARCHAR(255),
	comp_legalname VARCHAR(50) NOT NULL,
	comp_rfc VARCHAR(13) NOT NULL,
	comp_legalrep VARCHAR(50),
	comp_deedfile VARCHAR(512),
	comp_deeddate DATE,
	comp_deednumber VARCHAR(20),
	comp_deednotarynumber VARCHAR(10),
	comp_deednotaryname VARCHAR(100),
	comp_fiscalperiodtype CHAR(1) NOT NULL DEFAULT 'B',
	comp_fiscalstartmonth INT,
	comp_www VARCHAR(50),
	comp_street VARCHAR(30),
	comp_number VARCHAR(20),
	comp_neighborhood VARCHAR(30),
	comp_zip VARCHAR(6),
	comp_cityid INT NOT NULL,
	comp_phone VARCHAR(15),
	comp_email VARCHAR(50),
	comp_logo VARCHAR(512),
	PRIMARY KEY (comp_companyid),
	UNIQUE KEY comp_name (comp_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE countries (
	cont_countryid INT NOT NULL AUTO_INCREMENT,
	cont_usercreateid INT,
	cont_usermodifyid INT,
	cont_datecreate DATETIME,
	cont_datemodify DATETIME,
	cont_code VARCHAR(10) NOT NULL,
	cont_name VARCHAR(30) NOT NULL,
	cont_description VARCHAR(255),
	cont_areacode VARCHAR(5) NOT NULL,
	PRIMARY KEY (cont_countryid),
	UNIQUE KEY cont_code (cont_code),
	UNIQUE KEY cont_name (cont_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE cronjobs (
	crjb_cronjobid INT NOT NULL AUTO_INCREMENT,
	crjb_usercreateid INT,
	crjb_usermodifyid INT,
	crjb_datecreate DATETIME,
	crjb_datemodify DATETIME,
	crjb_name VARCHAR(30) NOT NULL,
	crjb_description VARCHAR(255),
	crjb_classname VARCHAR(255),
	crjb_status CHAR(1) NOT NULL DEFAULT 'A',
	PRIMARY KEY (crjb_cronjobid),
	UNIQUE KEY crjb_name (crjb_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE cronlogs (
	crlg_cronlogid INT NOT NULL AUTO_INCREMENT,
	crlg_usercreateid INT,
	crlg_usermodifyid INT,
	crlg_datecreate DATETIME,
	crlg_datemodify DATETIME,
	crlg_startdate DATETIME,
	crlg_enddate DATETIME,
	crlg_success INT,
	crlg_log MEDIUMTEXT,
	PRIMARY KEY (crlg_cronlogid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE emails (
	emal_emailid INT NOT NULL AUTO_INCREMENT,
	emal_usercreateid INT,
	emal_usermodifyid INT,
	emal_datecreate DATETIME,
	emal_datemodify DATETIME,
	emal_to VARCHAR(255) NOT NULL,
	emal_toname VARCHAR(100),
	emal_cp VARCHAR(255),
	emal_replyto VARCHAR(100),
	emal_from VARCHAR(100) NOT NULL,
	emal_fromname VARCHAR(100),
	emal_subject VARCHAR(255) NOT NULL,
	emal_body MEDIUMTEXT,
	emal_fixedbody MEDIUMTEXT,
	emal_userid INT NOT NULL,
	emal_programid INT,
	emal_wflowid INT,
	PRIMARY KEY (emal_emailid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE sffiles (
	file_fileid INT NOT NULL AUTO_INCREMENT,
	file_usercreateid INT,
	file_usermodifyid INT,
	file_datecreate DATETIME,
	file_datemodify DATETIME,
	file_name VARCHAR(30) NOT NULL,
	file_description VARCHAR(255),
	file_blobkey VARCHAR(500) NOT NULL,
	file_encoding VARCHAR(30),
	file_size DOUBLE,
	file_foreignid INT NOT NULL,
	file_programId INT NOT NULL,
	PRIMARY KEY (file_fileid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE filetypes (
	fity_filetypeid INT NOT NULL AUTO_INCREMENT,
	fity_usercreateid INT,
	fity_usermodifyid INT,
	fity_datecreate DATETIME,
	fity_datemodify DATETIME,
	fity_name VARCHAR(30) NOT NULL,
	fity_description VARCHAR(255),
	PRIMARY KEY (fity_filetypeid),
	UNIQUE KEY fity_name (fity_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE formats (
	frmt_formatid INT NOT NULL AUTO_INCREMENT,
	frmt_usercreateid INT,
	frmt_usermodifyid INT,
	frmt_datecreate DATETIME,
	frmt_datemodify DATETIME,
	frmt_code VARCHAR(10) NOT NULL,
	frmt_name VARCHAR(30) NOT NULL,
	frmt_description VARCHAR(255),
	frmt_link VARCHAR(50) NOT NULL,
	frmt_hasconsecutive INT,
	frmt_multipleprint INT,
	frmt_publishvalidateclass VARCHAR(50),
	frmt_sequence INT NOT NULL,
	frmt_programid INT NOT NULL,
	PRIMARY KEY (frmt_formatid),
	UNIQUE KEY frmt_code (frmt_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE locations (
	loct_locationid INT NOT NULL AUTO_INCREMENT,
	loct_usercreateid INT,
	loct_usermodifyid INT,
	loct_datecreate DATETIME,
	loct_datemodify DATETIME,
	loct_name VARCHAR(30) NOT NULL,
	loct_description VARCHAR(255),
	loct_gpslongitude VARCHAR(100),
	loct_gpslatitude VARCHAR(100),
	loct_coordinates VARCHAR(50),
	PRIMARY KEY (loct_locationid),
	UNIQUE KEY loct_name (loct_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE menus (
	menu_menuid INT NOT NULL AUTO_INCREMENT,
	menu_usercreateid INT,
	menu_usermodifyid INT,
	menu_datecreate DATETIME,
	menu_datemodify DATETIME,
	menu_name VARCHAR(30) NOT NULL,
	menu_description VARCHAR(255),
	menu_index INT NOT NULL,
	menu_visible INT NOT NULL,
	menu_parentid INT,
	PRIMARY KEY (menu_menuid),
	UNIQUE KEY menu_name (menu_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE occupations (
	occu_occupationid INT NOT NULL AUTO_INCREMENT,
	occu_usercreateid INT,
	occu_usermodifyid INT,
	occu_datecreate DATETIME,
	occu_datemodify DATETIME,
	occu_code VARCHAR(10) NOT NULL,
	occu_name VARCHAR(30) NOT NULL,
	occu_description VARCHAR(255),
	PRIMARY KEY (occu_occupationid),
	UNIQUE KEY occu_code (occu_code),
	UNIQUE KEY occu_name (occu_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE profiles (
	prof_profileid INT NOT NULL AUTO_INCREMENT,
	prof_usercreateid INT,
	prof_usermodifyid INT,
	prof_datecreate DATETIME,
	prof_datemodify DATETIME,
	prof_name VARCHAR(30) NOT NULL,
	prof_description VARCHAR(255),
	prof_price DOUBLE,
	prof_cost DOUBLE,
	PRIMARY KEY (prof_profileid),
	UNIQUE KEY prof_name (prof_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE profileusers (
	pfus_profileuserid INT NOT NULL AUTO_INCREMENT,
	pfus_usercreateid INT,
	pfus_usermodifyid INT,
	pfus_datecreate DATETIME,
	pfus_datemodify DATETIME,
	pfus_userid INT NOT NULL,
	pfus_profileid INT NOT NULL,
	pfus_defaultuser INT,
	PRIMARY KEY (pfus_profileuserid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE programs (
	prog_programid INT NOT NULL AUTO_INCREMENT,
	prog_usercreateid INT,
	prog_usermodifyid INT,
	prog_datecreate DATETIME,
	prog_datemodify DATETIME,
	prog_code VARCHAR(4) NOT NULL,
	prog_name VARCHAR(30) NOT NULL,
	prog_description VARCHAR(255),
	prog_type CHAR(1) NOT NULL,
	prog_index VARCHAR(10),
	prog_uientryclass VARCHAR(20),
	prog_image VARCHAR(50),
	prog_listtitle VARCHAR(30),
	prog_formtitle VARCHAR(30),
	prog_ispublic INT DEFAULT '0',
	prog_enableaudit INT NOT NULL DEFAULT '0',
	prog_enablefiles INT NOT NULL DEFAULT '0',
	prog_enableformats INT NOT NULL DEFAULT '0',
	prog_menuindex INT,
	prog_enablemobile INT NOT NULL DEFAULT '0',
	prog_enablehelp INT NOT NULL DEFAULT '0',
	prog_helptext MEDIUMTEXT,
	prog_helplink VARCHAR(255),
	prog_menuid INT,
	prog_parentid INT,
	PRIMARY KEY (prog_programid),
	UNIQUE KEY prog_code (prog_code),
	UNIQUE KEY prog_name (prog_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE programprofiles (
	pgpf_programprofileid INT NOT NULL AUTO_INCREMENT,
	pgpf_usercreateid INT,
	pgpf_usermodifyid INT,
	pgpf_datecreate DATETIME,
	pgpf_datemodify DATETIME,
	pgpf_read INT,
	pgpf_menu INT,
	pgpf_write INT,
	pgpf_delete INT,
	pgpf_print INT,
	pgpf_alldata INT,
	pgpf_programid INT NOT NULL,
	pgpf_profileid INT NOT NULL,
	PRIMARY KEY (pgpf_programprofileid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE programprofilespecials (
	pgps_programprofilespecialid INT NOT NULL AUTO_INCREMENT,
	pgps_usercreateid INT,
	pgps_usermodifyid INT,
	pgps_datecreate DATETIME,
	pgps_datemodify DATETIME,
	pgps_programspecialid INT NOT NULL,
	pgps_programprofileid INT NOT NULL,
	PRIMARY KEY (pgps_programprofilespecialid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE programspecials (
	pgsp_programspecialid INT NOT NULL AUTO_INCREMENT,
	pgsp_usercreateid INT,
	pgsp_usermodifyid INT,
	pgsp_datecreate DATETIME,
	pgsp_datemodify DATETIME,
	pgsp_code VARCHAR(10) NOT NULL,
	pgsp_name VARCHAR(30) NOT NULL,
	pgsp_description VARCHAR(255),
	pgsp_programid INT NOT NULL,
	PRIMARY KEY (pgsp_programspecialid),
	UNIQUE KEY pgsp_code (pgsp_code),
	UNIQUE KEY pgsp_name (pgsp_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE sfcaptions (
	sfcp_sfcaptionid INT NOT NULL AUTO_INCREMENT,
	sfcp_usercreateid INT,
	sfcp_usermodifyid INT,
	sfcp_datecreate DATETIME,
	sfcp_datemodify DATETIME,
	sfcp_fieldcode VARCHAR(40) NOT NULL,
	sfcp_localformtitle VARCHAR(30) NOT NULL,
	sfcp_locallisttitle VARCHAR(30) NOT NULL,
	sfcp_foreignlisttitle VARCHAR(30),
	sfcp_description VARCHAR(255),
	sfcp_required INT NOT NULL,
	sfcp_enabled INT NOT NULL DEFAULT '1',
	sfcp_programid INT NOT NULL,
	PRIMARY KEY (sfcp_sfcaptionid),
	UNIQUE KEY sfcp_fieldcode (sfcp_fieldcode)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE sfconfig (
	sfcf_sfconfigid INT NOT NULL AUTO_INCREMENT,
	sfcf_usercreateid INT,
	sfcf_usermodifyid INT,
	sfcf_datecreate DATETIME,
	sfcf_datemodify DATETIME,
	sfcf_apptitle VARCHAR(50),
	sfcf_email VARCHAR(50),
	sfcf_printdateformat VARCHAR(30),
	sfcf_printdatetimeformat VARCHAR(30),
	sfcf_about MEDIUMTEXT,
	sfcf_startprogramid INT,
	sfcf_defaultcompanyid INT,
	sfcf_logo VARCHAR(500),
	sfcf_modalform INT NOT NULL,
	sfcf_wflowcalendaruserid INT,
	sfcf_enableusertimeclock INT NOT NULL,
	sfcf_enablegpstimeclock INT NOT NULL,
	sfcf_maxrecords INT,
	sfcf_maxusers INT,
	sfcf_maxcompanies INT,
	sfcf_clientsecrets VARCHAR(1000),
	sfcf_stdtimezone VARCHAR(10),
	sfcf_stdstart DATE,
	sfcf_daytimezone VARCHAR(10),
	sfcf_daystart DATE,
	sfcf_mailserverapi VARCHAR(255),
	PRIMARY KEY (sfcf_sfconfigid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE sfinstances (
	sfin_sfinstanceid INT NOT NULL AUTO_INCREMENT,
	sfin_usercreateid INT,
	sfin_usermodifyid INT,
	sfin_datecreate DATETIME,
	sfin_datemodify DATETIME,
	sfin_projectid VARCHAR(20) NOT NULL,
	sfin_projectname VARCHAR(30) NOT NULL,
	sfin_projecturl VARCHAR(50) NOT NULL,
	sfin_description VARCHAR(255),
	sfin_proddburl VARCHAR(255) NOT NULL,
	PRIMARY KEY (sfin_sfinstanceid),
	UNIQUE KEY sfin_projecturl (sfin_projecturl)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE sflogs (
	sflg_sflogid INT NOT NULL AUTO_INCREMENT,
	sflg_usercreateid INT,
	sflg_usermodifyid INT,
	sflg_datecreate DATETIME,
	sflg_datemodify DATETIME,
	sflg_action CHAR(1) NOT NULL,
	sflg_timestamp DATETIME NOT NULL,
	sflg_header VARCHAR(255),
	sflg_data MEDIUMTEXT NOT NULL,
	sflg_recordid INT NOT NULL,
	sflg_username VARCHAR(40) NOT NULL,
	sflg_userid INT NOT NULL,
	sflg_programid INT NOT NULL,
	PRIMARY KEY (sflg_sflogid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE socials (
	soci_socialid INT NOT NULL AUTO_INCREMENT,
	soci_usercreateid INT,
	soci_usermodifyid INT,
	soci_datecreate DATETIME,
	soci_datemodify DATETIME,
	soci_name VARCHAR(30) NOT NULL,
	soci_description VARCHAR(255),
	soci_link VARCHAR(255),
	soci_icon VARCHAR(500),
	PRIMARY KEY (soci_socialid),
	UNIQUE KEY soci_name (soci_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE states (
	stat_stateid INT NOT NULL AUTO_INCREMENT,
	stat_usercreateid INT,
	stat_usermodifyid INT,
	stat_datecreate DATETIME,
	stat_datemodify DATETIME,
	stat_code VARCHAR(10) NOT NULL,
	stat_name VARCHAR(30) NOT NULL,
	stat_description VARCHAR(255),
	stat_countryid INT NOT NULL,
	PRIMARY KEY (stat_stateid),
	UNIQUE KEY stat_code (stat_code),
	UNIQUE KEY stat_name (stat_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE tags (
	tags_tagid INT NOT NULL AUTO_INCREMENT,
	tags_usercreateid INT,
	tags_usermodifyid INT,
	tags_datecreate DATETIME,
	tags_datemodify DATETIME,
	tags_code VARCHAR(30) NOT NULL,
	tags_uicolorid INT,
	PRIMARY KEY (tags_tagid),
	UNIQUE KEY tags_code (tags_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE titles (
	titl_titleid INT NOT NULL AUTO_INCREMENT,
	titl_usercreateid INT,
	titl_usermodifyid INT,
	titl_datecreate DATETIME,
	titl_datemodify DATETIME,
	titl_code VARCHAR(10) NOT NULL,
	titl_name VARCHAR(30) NOT NULL,
	titl_description VARCHAR(255),
	PRIMARY KEY (titl_titleid),
	UNIQUE KEY titl_code (titl_code),
	UNIQUE KEY titl_name (titl_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE uicolors (
	uicl_uicolorid INT NOT NULL AUTO_INCREMENT,
	uicl_usercreateid INT,
	uicl_usermodifyid INT,
	uicl_datecreate DATETIME,
	uicl_datemodify DATETIME,
	uicl_name VARCHAR(30) NOT NULL,
	uicl_css VARCHAR(30) NOT NULL,
	uicl_color VARCHAR(10),
	PRIMARY KEY (uicl_uicolorid),
	UNIQUE KEY uicl_name (uicl_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE users (
	user_userid INT NOT NULL AUTO_INCREMENT,
	user_usercreateid INT,
	user_usermodifyid INT,
	user_datecreate DATETIME,
	user_datemodify DATETIME,
	user_googleid VARCHAR(50),
	user_code VARCHAR(50) NOT NULL,
	user_firstname VARCHAR(20) NOT NULL,
	user_fatherlastname VARCHAR(20) NOT NULL,
	user_motherlastname VARCHAR(20) NOT NULL,
	user_email VARCHAR(100) NOT NULL,
	user_password VARCHAR(255),
	user_passwordconf VARCHAR(255),
	user_birthdate DATE,
	user_photo VARCHAR(500),
	user_tags VARCHAR(255),
	user_phone VARCHAR(15),
	user_mobile VARCHAR(15),
	user_bloodtype CHAR(1),
	user_startdate DATE,
	user_enddate DATE,
	user_employeenumber VARCHAR(50),
	user_rfc VARCHAR(13),
	user_curp VARCHAR(18),
	user_socialNumber VARCHAR(11),
	user_description VARCHAR(1000),
	user_parentid INT,
	user_locationid INT NOT NULL,
	user_areaid INT NOT NULL,
	user_companyid INT NOT NULL,
	user_status CHAR(1) NOT NULL DEFAULT 'A',
	user_billable INT,
	user_rate DOUBLE,
	user_customfield1 VARCHAR(50),
	user_customfield2 VARCHAR(50),
	user_uitemplate CHAR(1) NOT NULL DEFAULT 'S',
	user_publicgcalendarid VARCHAR(255),
	user_startprogramid INT,
	PRIMARY KEY (user_userid),
	UNIQUE KEY user_code (user_code),
	UNIQUE KEY user_email (user_email),
	UNIQUE KEY user_rfc (user_rfc),
	UNIQUE KEY user_curp (user_curp),
	UNIQUE KEY user_socialNumber (user_socialNumber)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE useraddress (
	usad_useraddressid INT NOT NULL AUTO_INCREMENT,
	usad_usercreateid INT,
	usad_usermodifyid INT,
	usad_datecreate DATETIME,
	usad_datemodify DATETIME,
	usad_type CHAR(1) NOT NULL,
	usad_street VARCHAR(30) NOT NULL,
	usad_number VARCHAR(15) NOT NULL,
	usad_neighborhood VARCHAR(30) NOT NULL,
	usad_zip VARCHAR(5) NOT NULL,
	usad_cityid INT NOT NULL,
	usad_userid INT,
	PRIMARY KEY (usad_useraddressid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE usercompanies (
	uscp_usercompanyid INT NOT NULL AUTO_INCREMENT,
	uscp_usercreateid INT,
	uscp_usermodifyid INT,
	uscp_datecreate DATETIME,
	uscp_datemodify DATETIME,
	uscp_userid INT NOT NULL,
	uscp_companyid INT NOT NULL,
	PRIMARY KEY (uscp_usercompanyid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE usercontacts (
	usco_usercontactid INT NOT NULL AUTO_INCREMENT,
	usco_usercreateid INT,
	usco_usermodifyid INT,
	usco_datecreate DATETIME,
	usco_datemodify DATETIME,
	usco_fullname VARCHAR(50),
	usco_email VARCHAR(50),
	usco_number VARCHAR(15) NOT NULL,
	usco_extension VARCHAR(5),
	usco_userid INT,
	PRIMARY KEY (usco_usercontactid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE userdates (
	usdt_userdateid INT NOT NULL AUTO_INCREMENT,
	usdt_usercreateid INT,
	usdt_usermodifyid INT,
	usdt_datecreate DATETIME,
	usdt_datemodify DATETIME,
	usdt_type CHAR(1) NOT NULL,
	usdt_relevantdate DATE NOT NULL,
	usdt_description VARCHAR(255),
	usdt_userid INT NOT NULL,
	PRIMARY KEY (usdt_userdateid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE useremails (
	usem_useremailid INT NOT NULL AUTO_INCREMENT,
	usem_usercreateid INT,
	usem_usermodifyid INT,
	usem_datecreate DATETIME,
	usem_datemodify DATETIME,
	usem_type CHAR(1) NOT NULL,
	usem_email VARCHAR(100) NOT NULL,
	usem_userid INT NOT NULL,
	PRIMARY KEY (usem_useremailid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE userphones (
	usph_userphoneid INT NOT NULL AUTO_INCREMENT,
	usph_usercreateid INT,
	usph_usermodifyid INT,
	usph_datecreate DATETIME,
	usph_datemodify DATETIME,
	usph_type CHAR(1) NOT NULL,
	usph_number VARCHAR(15) NOT NULL,
	usph_extension VARCHAR(5),
	usph_userid INT NOT NULL,
	PRIMARY KEY (usph_userphoneid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE userrelatives (
	usrl_userrelativeid INT NOT NULL AUTO_INCREMENT,
	usrl_usercreateid INT,
	usrl_usermodifyid INT,
	usrl_datecreate DATETIME,
	usrl_datemodify DATETIME,
	usrl_type CHAR(1) NOT NULL,
	usrl_fullname VARCHAR(50) NOT NULL,
	usrl_email VARCHAR(50),
	usrl_number VARCHAR(15),
	usrl_extension VARCHAR(5),
	usrl_userid INT NOT NULL,
	PRIMARY KEY (usrl_userrelativeid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE usersocials (
	usso_usersocialid INT NOT NULL AUTO_INCREMENT,
	usso_usercreateid INT,
	usso_usermodifyid INT,
	usso_datecreate DATETIME,
	usso_datemodify DATETIME,
	usso_socialid INT NOT NULL,
	usso_account VARCHAR(100) NOT NULL,
	usso_userid INT NOT NULL,
	PRIMARY KEY (usso_usersocialid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE usertimeclocks (
	ustc_usertimeclockid INT NOT NULL AUTO_INCREMENT,
	ustc_usercreateid INT,
	ustc_usermodifyid INT,
	ustc_datecreate DATETIME,
	ustc_datemodify DATETIME,
	ustc_type CHAR(1) NOT NULL,
	ustc_datetime DATETIME NOT NULL,
	ustc_comments VARCHAR(255),
	ustc_remoteip VARCHAR(50),
	ustc_hostname VARCHAR(100),
	ustc_gpslocation INT,
	ustc_gpslongitude VARCHAR(100),
	ustc_gpslatitude VARCHAR(100),
	ustc_gpsaccuracy DOUBLE,
	ustc_userid INT NOT NULL,
	PRIMARY KEY (ustc_usertimeclockid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- ---------------------------------------------------------------------------------------------
-- Datos iniciales
-- ---------------------------------------------------------------------------------------------

INSERT INTO countries (cont_code, cont_name, cont_description, cont_areacode) VALUES
	('MX', 'Mexico', 'Estados Unidos Mexicanos', '52'),
	('US', 'Estados Unidos', 'Estados Unidos de America', '1'),
	('ES', 'España', 'Reino de España', '34');

INSERT INTO states (stat_code, stat_name, stat_description, stat_countryid) VALUES
	('JAL', 'Jalisco', 'Estado de Jalisco', 1),
	('NL', 'Nuevo León', 'Estado de Nuevo León', 1),
	('CDMX', 'Ciudad de México', 'Capital', 1),
	('TX', 'Texas', 'State of Texas', 2),
	('MAD', 'Madrid', 'Comunidad de Madrid', 3);

INSERT INTO cities (city_code, city_name, city_description, city_stateid, city_lada, city_population) VALUES
	('GDL', 'Guadalajara', 'Zona metropolitana', 1, '33', 5000000),
	('MTY', 'Monterrey', 'Zona metropolitana', 2, '81', 5000000),
	('CMX', 'Ciudad de México', 'Capital', 3, '55', 9000000),
	('HOU', 'Houston', 'Harris County', 4, '713', 2300000),
	('MAD', 'Madrid', 'Capital', 5, '91', 3300000);

INSERT INTO areas (area_name, area_description, area_type) VALUES
	('Dirección', 'Dirección General', 'A'),
	('Ventas', 'Área de Ventas', 'A'),
	('Sistemas', 'Tecnologías de Información', 'P');

INSERT INTO locations (loct_name, loct_description) VALUES
	('Oficina Central', 'Guadalajara'),
	('Sucursal Norte', 'Monterrey');

INSERT INTO companies (comp_name, comp_description, comp_legalname, comp_rfc, comp_fiscalperiodtype, comp_street, comp_number, comp_zip, comp_cityid, comp_phone, comp_email) VALUES
	('Calsatix', 'Empresa principal', 'Calsatix S.A. de C.V.', 'CAL010101AAA', 'B', 'Av. Juárez', '100', '44100', 1, '3312345678', 'contacto@mail.example'),
	('Servicios Norte', 'Filial', 'Servicios Norte S.A. de C.V.', 'SNO010101BBB', 'Q', 'Av. Constitución', '200', '64000', 2, '8112345678', 'norte@mail.example');

-- Usuario inicial: user@mail.example, password "calsatix"
INSERT INTO users (user_code, user_firstname, user_fatherlastname, user_motherlastname, user_email, user_password, user_birthdate, user_locationid, user_areaid, user_companyid, user_status, user_uitemplate) VALUES
	('ADMIN', 'Admin', 'Sistema', 'Calsatix', 'user@mail.example', 'calsatix', '1980-01-15', 1, 1, 1, 'A', 'S');

INSERT INTO profiles (prof_name, prof_description) VALUES
	('Administrador', 'Todos los derechos sobre todos los programas');

INSERT INTO profileusers (pfus_userid, pfus_profileid, pfus_defaultuser) VALUES (1, 1, 1);

INSERT INTO usercompanies (uscp_userid, uscp_companyid) VALUES (1, 1), (1, 2);

INSERT INTO menus (menu_name, menu_description, menu_index, menu_visible, menu_parentid) VALUES
	('Sistema', 'Administración del sistema', 1, 1, 0),
	('Catálogos', 'Catálogos generales', 2, 1, 0),
	('Usuarios', 'Usuarios y reloj checador', 3, 1, 0),
	('Reportes', 'Reportes y calendarios', 4, 1, 0);

-- Tipo P = Programa (aparece en el menu), C = Componente (solo dentro de otras formas)
INSERT INTO programs (prog_code, prog_name, prog_type, prog_index, prog_menuid, prog_menuindex) VALUES
	('PROG', 'Programas', 'P', '0101', 1, 1),
	('PROF', 'Perfiles', 'P', '0102', 1, 2),
	('PGPF', 'Accesos', 'P', '0103', 1, 3),
	('MENU', 'Menus', 'P', '0104', 1, 4),
	('SFCF', 'Configuración', 'P', '0105', 1, 5),
	('SFCP', 'Detalle Campos', 'C', '0106', NULL, NULL),
	('SFIN', 'Instancias', 'P', '0107', 1, 7),
	('SFLG', 'Bitácora Registros', 'P', '0108', 1, 8),
	('CRJB', 'Clases Cron', 'P', '0109', 1, 9),
	('CRLG', 'Log Cron', 'P', '0110', 1, 10),
	('FILE', 'Archivos', 'C', '0111', NULL, NULL),
	('FITY', 'Tipos Archivos', 'P', '0112', 1, 12),
	('UICL', 'Colores', 'P', '0113', 1, 13),
	('TAGS', 'Tags', 'P', '0114', 1, 14),
	('EMAL', 'Correos', 'P', '0115', 1, 15),
	('AREA', 'Departamentos', 'P', '0201', 2, 1),
	('LOCT', 'Ubicaciones', 'P', '0202', 2, 2),
	('COMP', 'Empresas', 'P', '0203', 2, 3),
	('CONT', 'Países', 'P', '0204', 2, 4),
	('STAT', 'Estados', 'P', '0205', 2, 5),
	('CITY', 'Ciudades', 'P', '0206', 2, 6),
	('OCCU', 'Profesiones', 'P', '0207', 2, 7),
	('TITL', 'Títulos', 'P', '0208', 2, 8),
	('SOCI', 'Redes Sociales', 'P', '0209', 2, 9),
	('USER', 'Usuarios', 'P', '0301', 3, 1),
	('USTC', 'Reloj Checador', 'P', '0302', 3, 2),
	('USCA', 'Calendario Usuarios', 'P', '0303', 3, 3),
	('SFRP', 'Reportes', 'P', '0401', 4, 1),
	('SQFL', 'Consulta SQL', 'P', '0402', 4, 2),
	('GCAL', 'Calendario Google', 'P', '0403', 4, 3),
	('SFCA', 'Calendario', 'P', '0404', 4, 4),
	('PAEX', 'Panel Ejemplo', 'P', '0405', 4, 5),
	('SFDF', 'Inicio', 'P', '0406', 4, 6),
	('ARRT', 'Prorrateo', 'C', '0901', NULL, NULL),
	('FRMT', 'Formatos', 'C', '0902', NULL, NULL),
	('PFUS', 'Usuarios de Perfil', 'C', '0903', NULL, NULL),
	('PGPS', 'Asig. Acceso Esp.', 'C', '0904', NULL, NULL),
	('PGSP', 'Accesos Especiales', 'C', '0905', NULL, NULL),
	('USAD', 'Direcciones', 'C', '0906', NULL, NULL),
	('USCP', 'Empresas Usuario', 'C', '0907', NULL, NULL),
	('USCO', 'Contactos', 'C', '0908', NULL, NULL),
	('USDT', 'Fechas', 'C', '0909', NULL, NULL),
	('USEM', 'Emails', 'C', '0910', NULL, NULL),
	('USPH', 'Teléfonos', 'C', '0911', NULL, NULL),
	('USRL', 'Familiares', 'C', '0912', NULL, NULL),
	('USSO', 'Redes Sociales Usuario', 'C', '0913', NULL, NULL);

-- El perfil Administrador tiene todos los derechos sobre cada programa
INSERT INTO programprofiles (pgpf_read, pgpf_menu, pgpf_write, pgpf_delete, pgpf_print, pgpf_alldata, pgpf_programid, pgpf_profileid)
	SELECT 1, 1, 1, 1, 1, 1, prog_programid, 1 FROM programs;

INSERT INTO programspecials (pgsp_code, pgsp_name, pgsp_description, pgsp_programid)
	SELECT 'USERCHGALL', 'Modificar Usuarios', 'Modificar los datos personales de cualquier usuario', prog_programid FROM programs WHERE prog_code = 'USER';

INSERT INTO programprofilespecials (pgps_programspecialid, pgps_programprofileid)
	SELECT pgsp_programspecialid, pgpf_programprofileid FROM programspecials, programprofiles
	WHERE pgsp_code = 'USERCHGALL' AND pgpf_programid = pgsp_programid AND pgpf_profileid = 1;

INSERT INTO uicolors (uicl_name, uicl_css, uicl_color) VALUES
	('Rojo', 'tagRed', '#E53935'),
	('Verde', 'tagGreen', '#43A047'),
	('Azul', 'tagBlue', '#1E88E5');

-- La API de correo es el sustituto local del servidor de correo (stubs/mail) en esta maquina
INSERT INTO sfconfig (sfcf_apptitle, sfcf_email, sfcf_printdateformat, sfcf_printdatetimeformat, sfcf_about, sfcf_modalform, sfcf_enableusertimeclock, sfcf_enablegpstimeclock, sfcf_stdtimezone, sfcf_daytimezone, sfcf_mailserverapi) VALUES
	('Calsatix', 'sistema@mail.example', 'yyyy-MM-dd', 'yyyy-MM-dd HH:mm', 'Registros de la empresa', 0, 0, 0, 'GMT-6', 'GMT-5', 'http://localhost:8080/mailserver');

-- Formato de la ficha de un usuario: la pagina del reporte de usuarios con su id
UPDATE programs SET prog_enableformats = 1 WHERE prog_code = 'USER';
INSERT INTO formats (frmt_code, frmt_name, frmt_description, frmt_link, frmt_sequence, frmt_programid)
	SELECT 'FICHA', 'Ficha del Usuario', 'Datos del usuario', 'rpt/user_report.jsp', 1, prog_programid FROM programs WHERE prog_code = 'USER';
