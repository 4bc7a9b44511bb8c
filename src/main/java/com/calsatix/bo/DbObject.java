package com.calsatix.bo;

import com.calsatix.server.PmConn;
import com.calsatix.server.PmJoin;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.SFPmException;
import com.calsatix.shared.SQLUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Esta clase se utiliza como contenedor para manejo general de operaciones en base de datos el objetivo de utilizar 
 * esta clase es trabajar de forma generica independientemente de la entidad con la que se trabaje. 
 * 
 * Las instancia de esta clase son del tipo factory.
 *  
 * @see BoObjectMeta
 * @package com.calsatix.bo
 *
 */
public class DbObject {
	
	/**
	 * Variable en la que se almacena el Meta de los objetos 
	 */
	private BoObjectMeta boObjectMeta;

	/*
	 * Parametros de configuracion requeridos para abrir conexion a base de datos
	 */
	private SFParams sFParams;
	
	/**
	 * 
	 * Lista de instancias de PmJoin, que es utilizada como propiedad de entrada para ejecutar la instruccion SQL correspondiente y que regresa una lista
	 * de BoObjectMeta corresponientes a la(s) tabla(s) cargada(s) en esta lista.
	 */
	private ArrayList<PmJoin> joinList;
	
	/**
	 *  Variable que permite mostrar las etiquetas por ejemplo en el SELECT cuando es true los campos saldran con codigo y nombre del empleado y sucursal etc
	 *  Por default la variable esta en false por lo tanto no es necesario cambiarla solo se carga si el usaurio lo decide
	 */
	boolean discloseSetting = false;
	
	/***********************************************************************************************************************
	 * 
	 * Constructor de la clase recibe como parametro de configuracion un parametro del tipo SFParams el cual contiene por 
	 * partes una instancia del TS que contiene informacion para conexion a una base de datos.
	 * @see SFParams ArrayList<PmJoin>
	 */
	public DbObject(SFParams sFParams) throws SFPmException{		
		// Only the parameters are stored here. setBoObjectMeta must be called before any get,
		// createObject or getByMetaData, because they all read boObjectMeta.
		this.sFParams = sFParams;				
	}


	/**
	 * Este metodo se encarga de recuperar un registro de una tabla especifica y devolverlo en una instancia de BoObjectMeta con el objetivo de no manejar un objeto especifico
	 * para manejo del proceso de carga de registros. Este metodo es demandante en memoria por que genera una nueva conexion ya sea pool o conexion directa.
	 * 
	 * No es recomendable utilizar este metodo al ejecutar iteraciones. La recomendacion es utilizar el metodo get(PmConn, int), donde se lo primero es crear una conexion y luego
	 * crear ciclos con base en la conexion ya establecida.
	 * 
	 * 
	 * @param id 
	 * 
	 * @default id field from DB table
	 * 
	 * @return BoObjectMeta object
	 * 
	 * @throws SFException
	 * 
	 * @example 
	 * 
	 * DbObject dbObject = new DbObject(sFParams);
	 * 
	 * // Code
	 * 
	 * try { 
	 * 
	 * 		bmObject = dbObject.get(0);								
	 * 
	 * 	}catch(SFException sfe){		
	 * 		System.out.println("get(): "+sfe.toString());
	 * }
	 * 
	 * @see #get(PmConn,int)
	 * 
	 */
	public BoObjectMeta get(int id) throws SFException{
		
		// This overload opens a connection of its own for a single read. Inside loops, prefer
		// get(PmConn, int) with a connection that is already open.
		PmConn pmConn = new PmConn(sFParams);
		
		try {
						
			pmConn.open();									
			
			return get(pmConn,id);			
			
		} catch (SFPmException e) {			
			// Only the text of the SFPmException is carried into the SFException.
			throw new SFException(e.toString());		
		}
		finally{
			// Runs on success, on a missing record and on any exception, so the connection opened
			// above is always closed.
			pmConn.close();
		}
		
	}
	
	/**
	 * Es el metodo principal para manejo de lectura en mucha generalidad para que absolutamente todos los procesos lo puedan utilizar.
	 * 
	 * Este metodo toma los parametros basicos para poder ejecutar una instruccion SQL (Conexion, Tabla, campo llave y su id).
	 * 
	 * @param PmConn conexion previamente establecida con base de datos
	 * @param int codigo del registro a consultar 
	 * 
	 * @default id 
	 * 
	 * @return BOMetaObject
	 * 
	 * @throws SFException
	 * 
	 * @example 
	 * 
	 * DbObject dbObject = new DbObject(new SFParams());
	 * 
	 * PmConn pmConn = new PmConn(this);
	 * 
	 * try{			
	 * 		
	 * 		pmConn.open();			
	 * 		
	 * 		dbObject.get(pmConn, 0);
	 * 		
	 * 	}catch(SFException e){		
	 * 			 
	 *			// Code...			
	 * }
	 * 
	 * 
	 */
	public BoObjectMeta get(PmConn pmConn, int id) throws SFException{
		
		String sql = "";
		
		try {
			
			// BUILD SELECT
			sql = "SELECT * FROM "+formatKind(boObjectMeta.getKind())+" ";		
			
			// WHERE ID =
			sql+=" WHERE "+boObjectMeta.getIdFieldName()+" = "+id;
						
			// The statement is printed only when SFParams is not in production mode.
			printDevLog("PmObject-get(): "+sql);
									
			// Only the first row is used. A second row with the same id is never read.
			pmConn.doFetch(sql);
			
			// Comienza a recorrer el registro encontrado
			if(pmConn.next()){
				
				// Cargamos el objeto segun el sql especifico de cada entidad
				return populate(pmConn);	
			}
			else{
				// This is thrown inside the try, so the catch below rewraps it as SFException,
				// like any other database error.
				throw new SFPmException("Registro no encontrado de tabla "+formatKind(boObjectMeta.getKind())+" id= "+id);
			}
			
		} catch (SFPmException e) {			
			throw new SFException(e.toString());	
		}
		
	}
	
	/**
	 * Este metodo debe de sobrecargarce en cada una de las clases que extienda este objeto en el
	 * caso de objetos especificos el objetivo principal es que cada instancia de DBObject sea la
	 * responsable de su propia informacion para que asi cada objeto se encargue de su funcionalidad 
	 * individual.
	 * 
	 * @param PmConn conexion previamente establecida con base de datos
	 * 
	 * @return BOMetaObject
	 * 
	 * @throws SFException
	 * 
	 * @example 
	 * 
	 * public BoObjectMeta populate(PmConn pmConn) throws SFException{
	 *
	 *	return autoPopulate(pmConn, new BoItemGroupMeta());
	 * }
	 */
	public BoObjectMeta populate(PmConn pmConn) throws SFException{

		// si llego a esta lina es porque no se sobrecargo el metodo y no esta definida la carga de records
		throw new SFException(this.getClass().getName()+"-populate(): este metodo debe sobrecargarse en la instancia especifica de PmObject.");

	}
	
	/**
	 * Populate basico que puede utilizarse en lugar de crear un POPULATE especifico del objeto.
	 * 
	 * Regresa el objeto meta recibido sin modificarlo.
	 * 
	 * @param pmConn
	 * 
	 * @param boMetaObject
	 * 
	 */
	public BoObjectMeta autoPopulate(PmConn pmConn,BoObjectMeta boMetaObject) throws SFException{
		
		// pmConn is not read; the meta passed in comes back exactly as it was given.
		return boMetaObject;
	}	

	/**
	 * Create object ( CURSOR SINGLE RECORD ) - Create an object with the current registry of PmConn
	 * 
	 * @param pmConn
	 * 
	 * @return BoObject
	 * 
	 */
	@SuppressWarnings("rawtypes")
	public BoObject get(PmConn pmConn) throws SFException{

		BoObject boObject = new BoObject();

		try {
			
			// The runtime class of the meta's BoObject must have a public no-argument constructor.
			Class cl = Class.forName(this.boObjectMeta.getBoObject().getClass().getName());
			boObject = (BoObject)cl.newInstance();	
		
			// Instanciate de object and set properties with field list of current registry in PmConn
								
				// Iterator to create the object
				for (BoField boField : this.boObjectMeta.getFieldList()){
										
					// Each field needs a public setter named "set" plus BoField.getName() that
					// takes a String. Every value is passed as text, whatever its column type.
					Method setName = boObject.getClass().getMethod("set"+boField.getName(),String.class);
	
					// Execute the property setting and put the value
					setName.invoke(boObject, pmConn.getString(boField.getDbFieldName()));
					
				}// END FOR FIELD
					
				// Add objects			
				for (BoObjectMeta boObjectMeta : this.boObjectMeta.getObjectMetaList()){
					
					// Create an instance of objectMeta class of db type
					Constructor<?> c = Class.forName(boObjectMeta.dbClass).getConstructor(SFParams.class);
										
					DbObject dbObject = (DbObject)c.newInstance(this.sFParams);
					
					// Create the object one by one
					BoObject newBoObject = dbObject.get(pmConn);
					
					// Instanciate the method to evaluate the type to set
					Method setDetailLine = boObject.getClass().getMethod("set"+boObjectMeta.getBoObject().getClass().getSimpleName(),BoObject.class);
					
					setDetailLine.invoke(boObject,newBoObject);
					
				}// END FOR FOREING OBJECTS		
			
			return boObject;			
			
		}catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			
			throw new SFException("Method Error: "+e.toString());					
				
		} catch (SFPmException e) {
		
			throw new SFException("DB Error: "+e.toString());
			
		} catch (ClassNotFoundException e) {
			
			throw new SFException("Class Error: "+e.toString());
			
		} catch (InstantiationException e) {

			throw new SFException("Class Error: "+e.toString());			
		}

	}
	
	/**
	 * Create object ( CURSOR SINGLE RECORD ) - Create an object with the current registry of PmConn
	 * 
	 * This method uses the metadata of the result set to insert every result of each
	 * column in a particular object set param of DB table.
	 * 
	 * @param pmConn
	 * 
	 * @return BoObject
	 * 
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public BoObject getByMetaData(PmConn pmConn) throws SFException{
		BoObject boObject = new BoObject();

		try {

			Class cl = Class.forName(this.boObjectMeta.getBoObject().getClass().getName());
			boObject = (BoObject)cl.newInstance();	

			ResultSetMetaData rsmd = pmConn.getResultSetMetaData();

				if( rsmd != null ) {
					// Obtenemos el numero de columnas del objeto ResultSetMetaData.
					int numeroColumnas = rsmd.getColumnCount();

					// JDBC metadata columns are numbered from 1, so the loop runs 1 through the
					// column count.
					for (int i=1; i<=numeroColumnas;i++) {

						String dbName = rsmd.getColumnName(i);
						// Every column name must contain an underscore followed by at least one
						// character. The part before the first underscore is the table code. For
						// example, "ord_customerId" gives the table code "ord" and the setter
						// "setCustomerId".
						String tableCode = dbName.substring(0,dbName.indexOf("_"));
						String methodNameReceived = dbName.substring(dbName.indexOf("_")+1);
						String methodName = "set"+methodNameReceived.substring(0,1).toUpperCase()+methodNameReceived.substring(1);

						// The match is case-insensitive. Columns of other table codes are skipped
						// here so that the child metas below can read them from the same row.
						if (this.boObjectMeta.getProgramCode().equalsIgnoreCase(tableCode)) {
	
							// Instanciate the method to evaluate the type to set
							if (rsmd.getColumnType(i) == Types.VARCHAR || rsmd.getColumnType(i) == Types.LONGVARCHAR || rsmd.getColumnType(i) == Types.DATE || rsmd.getColumnType(i) == Types.TIMESTAMP){
							
								Method setter = boObject.getClass().getMethod(methodName,String.class);
								setter.invoke(boObject, pmConn.getString(dbName)); 
							}
							// Instanciate the method to evaluate the type to set
							else if (rsmd.getColumnType(i) == Types.INTEGER || rsmd.getColumnType(i) == Types.SMALLINT){
							
								Method setter = boObject.getClass().getMethod(methodName,int.class);
								setter.invoke(boObject, pmConn.getInt(dbName));
							}
							// Instanciate the method to evaluate the type to set
							else if (rsmd.getColumnType(i) == Types.DOUBLE || rsmd.getColumnType(i) == Types.FLOAT){
							
								Method setter = boObject.getClass().getMethod(methodName,double.class);
								setter.invoke(boObject, pmConn.getDouble(dbName));
							}
							else{
								System.out.println(" NO SE ENCONTRO: Class Name: "+rsmd.getColumnClassName(i)+
										", Column Name: " + rsmd.getColumnName(i) +
										", Column Type Name: " + rsmd.getColumnTypeName(i)
										);
							}
										
						}
						
					} //END FOR COLUMN NUMBERS METADATA

				}
				else {
					System.out.println("ResultSetMetadata not supported");
				}
			
				// Add objects			
				for (BoObjectMeta boObjectMeta : this.boObjectMeta.getObjectMetaList()){
					
					// Create an instance of objectMeta class of db type
					Constructor<?> c = Class.forName(boObjectMeta.dbClass).getConstructor(SFParams.class);
										
					DbObject dbObject = (DbObject)c.newInstance(this.sFParams);
					
					// Create the object one by one
					BoObject newBoObject = dbObject.getByMetaData(pmConn);
					
					// Instanciate the method to evaluate the type to set
					Method setDetailLine = boObject.getClass().getMethod("set"+boObjectMeta.getBoObject().getClass().getSimpleName(),BoObject.class);
					
					setDetailLine.invoke(boObject,newBoObject);
					
				}// END FOR FOREING OBJECTS		
			

		}catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			
			throw new SFException("Method Error: "+e.toString());					
				
		} catch (SFPmException e) {
		
			throw new SFException("DB Error: "+e.toString());
			
		} catch (ClassNotFoundException e) {
			
			throw new SFException("Class Error: "+e.toString());
			
		} catch (InstantiationException e) {

			throw new SFException("Class Error: "+e.toString());			
		} catch (SQLException e) {
			throw new SFException(e.toString());
		}
			
		// A failed read throws above, so this is reached only on success.
		return boObject;
	}
	
	/**
	 * Create an objects ( CURSOR MULTIPLE RECORDS ) - This method creates an array list of objects based on the current records of a PmConn
	 * 
	 * @param pmConn
	 * 
	 * @return ArrayList<BoObject>
	 * 
	 */
	public ArrayList<BoObject> createList(PmConn pmConn) throws SFException{

		ArrayList<BoObject> boList = new ArrayList<BoObject>();
		
		try {
						
			// Rows are read from the current cursor position to the end. An empty result gives an
			// empty list.
			while (pmConn.next()){
					
				BoObject boObject = createObject(pmConn);
					
				// Add in the list array
				boList.add(boObject);
					
			} // END FOR RESULSET CONST
			
		} catch (SFPmException e) {
		
			// If next() fails, the rows already built are still returned.
			System.out.println("DB Error: "+e.toString());
		}
			
		return boList;

	}
	
	/**
	 * Non Empty Object ( CURSOR SINGLE RECORD ) - Create an object with the current registry of PmConn
	 * 
	 * @param pmConn
	 * 
	 * @return BoObject
	 * 
	 */
	@SuppressWarnings("rawtypes")
	public BoObject createObject(PmConn pmConn) throws SFException{

		BoObject boObject = new BoObject();

		// The iterator is taken before the try, so boObjectMeta must already be set or the failure
		// escapes this method.
		Iterator<BoField> itb = this.boObjectMeta.getFieldList().iterator();

		try {
		
			// Instanciate de object and set properties with field list of current registry in PmConn			
			Class cl = Class.forName(this.boObjectMeta.getBoObject().getClass().getName());
			boObject = (BoObject)cl.newInstance();

			// Iterator to create the object
			while (itb.hasNext()){
							
				BoField boField = itb.next();
					
				Method setName = boObject.getClass().getMethod("set"+boField.getName(),String.class);
	
				// Execute the property setting and put the value
				setName.invoke(boObject, pmConn.getString(boField.getDbFieldName()));

							
			}// END FOR FIELD
				
			// Add objects			
			for (BoObjectMeta boObjectMeta : this.boObjectMeta.getObjectMetaList()){
					
				// Create an instance of objectMeta class of db type
				Constructor<?> c = Class.forName(boObjectMeta.dbClass).getConstructor(SFParams.class);
										
				DbObject dbObject = (DbObject)c.newInstance(this.sFParams);
					
				// Create the object one by one
				BoObject newBoObject = dbObject.get(pmConn);
					
				// Instanciate the method to evaluate the type to set
				Method setDetailLine = boObject.getClass().getMethod("set"+boObjectMeta.getBoObject().getClass().getSimpleName(),BoObject.class);
					
				setDetailLine.invoke(boObject,newBoObject);
					
				}// END FOR FOREING OBJECTS		
			
			return boObject;
			
		}catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			
			throw new SFException("Method Error: "+e.toString());					
				
		} catch (SFPmException e) {
		
			throw new SFException("DB Error: "+e.toString());			
		
		} catch (ClassNotFoundException e) {
			
			throw new SFException("Class Error: "+e.toString());
			
		} catch (InstantiationException e) {

			throw new SFException("Class Error: "+e.toString());			
		}

	}	
	
	/**
	 * Este metodo es utilizado para recuperar un array de objetos BoObject para utilizarlo en las interfaces graficas de tipo grillas.
	 * 
	 * Este es un metodo que se requiere frecuentemente sobre cargar para cada caso particular
	 * 
	 * @return ArrayList<BoObjectMeta>
	 * 
	 * Example:
	 * 
	 * public ArrayList<BoObjectMeta> flexList(String userCode) throws SFException{
	 * 
	 * 		String sql = "";
	 * SELECT A.[DocEntry], A.[DocDate], A.[CardName], A.[DocTotal]
	 * 			 FROM OINV A
	 * 			 WHERE A.[UsrCode] = '" + userCode + "'";
	 * 
	 * 		PmConn pmConn = new PmConn(this.sFParams);
	 * 
	 * 		ArrayList<BoObjectMeta> boArrayList = new ArrayList<BoObjectMeta>();
	 * 
	 * 		try{		
	 * 
	 * 			pmConn.open();
	 * 
	 * 			pmConn.doFetch(sql); // sql es la instruccion SQL
	 * 
	 * 			Iterator<PmJoin> itp = this.joinList.iterator();
	 * 
	 *          // Vamos recorriendo la lista de join y poblando los registros de las entidades correspondientes
	 * 			while (pmConn.next()) {						
	 * 
	 * 				// Comprobamos el total de joins hechos en la instancia requerida por el programador
	 * 				itp = this.joinList.iterator();
	 * 
	 * 				// Vamos obteniendo los registros de cada una de las entidades colocadas en el objeto PmJoin
	 * 				while(itp.hasNext()){
	 * 
	 * 					// Obtenemos el objeto por instancia
	 * 					PmJoin pmJoin = itp.next();
	 * 
	 * 					// Obtenemos el objeto meta
	 * 					BoObjectMeta bmObject = pmJoin.getMetaObject().populate(pmConn);
	 * 
	 * 					// Obtenemos el objeto por instancia
	 * 					bmObject.setProgramCode(pmJoin.getSingular());
	 * 
	 * 					boArrayList.add(bmObject);
	 * 				}
	 * 
	 * 			}				
	 * 
	 * 
	 * 		} catch (SFPmException e) {			
	 * 			throw new SFException(e.toString());			
	 * 		}
	 * 		finally{
	 * 			pmConn.close();
	 * 		}
	 * 
	 * 		return boArrayList;
	 * }
	 * 
	 */	
	public ArrayList<BoObjectMeta> flexList(String sql) throws SFException{
		
		// si llego a esta lina es porque no se sobrecargo el metodo y no esta definida la carga de records
		throw new SFException(this.getClass().getName()+"-populate(): este metodo debe sobrecargarse en la instancia especifica de PmObject.");
	}

	/**
	 * Returns the meta that drives table name, id field, field list and child objects for every
	 * read.
	 */
	public BoObjectMeta getBoObjectMeta() {
		return boObjectMeta;
	}

	public void setBoObjectMeta(BoObjectMeta boMetaObject) {
		this.boObjectMeta = boMetaObject;
	}

	
	public ArrayList<PmJoin> getJoinList() {
		return joinList;
	}

	/**
	 * The join list is only stored here. It is used by subclasses that override flexList.
	 */
	public void setJoinList(ArrayList<PmJoin> joinList) {
		this.joinList = joinList;
	}

	public SFParams getSFParams() {
		return sFParams;
	}

	public void setSFParams(SFParams sFParams) {
		this.sFParams = sFParams;
	}

	protected void printDevLog(String log){
		
		// Impresion de la instruccion para debug en consola
		if(!getSFParams().isProduction()){
			System.out.println(log);
		}	
		
	}
	
	/**
	 * Da formato al nombre de la tabla segun la configuracion de SFParams
	 * 
	 * @param tableName
	 * @return nombre de tabla con formato
	 */
	protected String formatKind(String tableName){
		// The table name is formatted with the current SFParams, so changing the params changes
		// later SQL.
		return SQLUtil.formatKind(getSFParams(),tableName);
	}
	
	/**
	 * This method is for validate the data to insert or update and is to avoid duplicate code of validations that belongs to an entity
	 * and to offer it in a factory way to try to reduce the overcharge of the save method
	 */
	public void validate(BoObjectMeta boMetaObject, BmUpdateResult bmUpdateResult) {}

	/**
	 * This is an empty hook; subclasses override it to adjust the meta before saving.
	 */
	public void prepareSave(BoObjectMeta boMetaObject) {}
	
	// Overridable method to implement in every instance class of specific object
	public String getDisclosureFilters(){
		return "";
	}
	
	/**
	 * This is false until enableDiscloseSetting is called.
	 */
	public boolean getDiscloseSetting() {
		return discloseSetting;
	}
	
	// Set disclose value to true
	public void enableDiscloseSetting(){
		discloseSetting = true;
	}
	
	// Set disclose value to false
	public void disableDiscloseSetting(){
		discloseSetting = false;
	}

}
