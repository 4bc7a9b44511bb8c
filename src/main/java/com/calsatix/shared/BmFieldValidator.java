/*
 * Checks a BmField's current value against its size, nullability, SQL type, email format and ID
 * rules, returning every message concatenated into one Spanish string. Each private check returns
 * an empty string when it passes, so an empty result means the field is valid. Every check
 * receives the field's toString, so a null value is tested as an empty string.
 */
package com.calsatix.shared;

public class BmFieldValidator {
		public static String validateBmField(BmField field) {

			String errors = "";
			
			// 	Validate Size
			errors += validateSize(field.getSize(), field.toString());
			
			//	Validate Nullable
			errors += validateNullable(field.isNullable(), field.toString());
			
			//	Validate SqlType
			if(field.getFieldType() != BmFieldType.ID) {
				// ID fields skip the SQL type check, because validateId applies its own
				// positive-integer rule to them.
				errors += validateSqlType(field.getSqlType(), field.isNullable(), field.toString());
			}
			
			//	Validate FieldType
			errors += validateFieldType(field.getFieldType(), field.toString());
			
			errors += validateId(field.getFieldType(), field.isNullable(), field.toString());
			
			return errors;
		}
			
		/**
		 * Compares the character count with the declared size; with size 10, an 11-character value
		 * fails.
		 */
		private static String validateSize(int size, String value) {
			String errors = "";
			if (value.length()>size) {
				errors = "El campo no debe superar los "+size+" caracteres ("+value+").";
			}
			return errors;
		}
		
		private static String validateNullable(boolean isNullable, String value) {
			String errors = "";
			if (isNullable == false) {
				if (value == null || value.equals("") || value.length() < 1)
					errors = "El campo no debe estar vacio (" + value + ").";
			}
			return errors;
		}
		
		private static String validateSqlType(int sqlType, boolean isNullable, String value) {
			String errors = "";
			if(value != null) {
				if (value.length() > 0) {
					// VARCHAR and any SQL type not listed below pass without parsing; BIGINT must
					// parse as a long, INTEGER as an int, FLOAT and DOUBLE as a double. For
					// example, "12.5" fails for INTEGER but passes for DOUBLE.
					if(sqlType != java.sql.Types.VARCHAR) {
						if(sqlType == java.sql.Types.BIGINT) {
							try {
								Long.parseLong(value);
							} catch (Exception e) {
								errors += "Error de Tipo de dato: no es N\u00famero entero (" + value + ").";
							}
						} else if(sqlType == java.sql.Types.INTEGER) {
							try {
								Integer.parseInt(value);
							} catch (Exception e) {
								errors += "Error de Tipo de dato: no es N\u00famero entero (" + value + ").";
							}
						} else if(sqlType == java.sql.Types.FLOAT) {
							try {
								Double.parseDouble(value);
							} catch (Exception e) {
								errors += "Error de Tipo de dato: no es N\u00famero (" + value + ").";
							}
						} else if(sqlType == java.sql.Types.DOUBLE) {
							try {
								Double.parseDouble(value);
							} catch (Exception e) {
								errors += "Error de Tipo de dato: no es N\u00famero (" + value + ").";
							}
						} else if(sqlType == java.sql.Types.BOOLEAN) {
							try {
								Boolean.parseBoolean(value);
							} catch (Exception e) {
								errors += "Error de Tipo de dato: no es Verdadero/Falso (" + value + ").";
							}
						}
					} else {
						// It is a VARCHAR
					}
				} else {
					//	Value is empty, if nullable is false this was handle by NULLABLE
				}
			} else {
				//	Value is null, this means filed is nullable
			}
			return errors;
		}
		
		
		private static String validateFieldType(int formatType, String value) {
			String errors = "";
			// Check Email format
			boolean errorsFound = false;
			if (value.length() > 0) {
				if (formatType == BmFieldType.EMAIL) {
					if (value.indexOf('@') < 1) {
						errorsFound = true;
					}
					if (value.indexOf('.') < 1) {
						errorsFound = true;
					}
					if (errorsFound) {
						errors = "No es un email valido (" + value + ").";
					}
				}
			}
			return errors;
		}
		
		private static String validateId(int formatType, boolean isNullable, String value) {
			String errors = "";
			boolean errorsFound = false;
			if (formatType == BmFieldType.ID) {
				// A nullable ID is never checked; otherwise the value must parse as an int of at
				// least 1, so "0", "" and "abc" all fail.
				if(isNullable == false) {
					try {
						int id = Integer.parseInt(value);
						if (id < 1) {
							errorsFound = true;
						}
					} catch (Exception e) {
						errorsFound = true;
					}
					if (errorsFound) {
						errors = "No es un ID valido (" + value + ").";
					}
				}
			}
			return errors;
		}
		
}
