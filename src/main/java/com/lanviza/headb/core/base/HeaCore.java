/*
 * Base class for entity-bound data access that turns reflected entity metadata, per-entity XML
 * files and search keys into SQL pieces. Entity metadata is built by reflection into the static
 * entityMap, keyed by simple class name, and rebuilt when the class file's modification time
 * changes. Search keys such as "t.age_ge" plus a value are parsed by analyzeKey into a
 * ColumnCondition holding a SQL fragment and converted bind values; field types come from the
 * cache or from join classes declared in the XML. Join SQL, order clauses and "Hea" view
 * placeholders are also resolved from that XML. initEntityInfo must run for the current entity
 * before getFieldType resolves a "t." field, which reads entityMap directly.
 */
package com.lanviza.headb.core.base;

import com.lanviza.headb.core.annotation.HeaEntity;
import com.lanviza.headb.core.annotation.HeaExclusion;
import com.lanviza.headb.core.annotation.HeaId;
import com.lanviza.headb.core.bean.ColumnCondition;
import com.lanviza.headb.core.bean.Entity;
import com.lanviza.headb.core.bean.EntityField;
import com.lanviza.headb.core.bean.Join;
import com.lanviza.headb.core.bean.SqlFragment;
import com.lanviza.headb.core.bean.TableSql;
import com.lanviza.headb.core.constant.HeaConstant;
import com.lanviza.headb.core.enums.HeaTime;
import com.lanviza.headb.core.enums.HeaType;
import com.lanviza.headb.core.enums.SearchOperator;
import com.lanviza.headb.core.exception.MyRuntimeException;
import com.lanviza.headb.utils.HBase;
import com.lanviza.headb.utils.clazz.HClassUtils;
import com.lanviza.headb.utils.config.HConfigUtil;
import com.lanviza.headb.utils.convert.HConvertUtils;
import com.lanviza.headb.utils.file.HFileUtils;
import com.lanviza.headb.utils.logger.HLogUtils;
import com.lanviza.headb.utils.map.HHashMap;
import com.lanviza.headb.utils.named.HNamedParameterUtils;
import com.lanviza.headb.utils.named.ParsedSql;
import com.lanviza.headb.utils.orm.HOrmUtil;
import com.lanviza.headb.utils.string.HStringUtils;
import com.lanviza.headb.utils.time.HDateUtils;
import com.lanviza.headb.utils.xml.HXmlUtils;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class HeaCore<T>  extends HBase{
    /**
     * Shared by every subclass and keyed only by simple class name, so two entity classes with the
     * same simple name in different packages overwrite each other's entry.
     */
    public static final Map<String,Entity> entityMap =new HHashMap<String, Entity>();
    abstract  public Class<T> getEntityType();
    /**
     * Runs during superclass construction, before the subclass's own field initializers, so
     * getEntityType must not rely on subclass instance fields.
     */
    protected  Class<T> entityType=this.getEntityType();
    protected String getEntityName(){
        return entityType.getSimpleName();
    }
    /**
     * Date patterns tried when parsing strings into dates; without a config XML file the fallback
     * runs from year-only to minute precision, otherwise the patterns are read from the config
     * file on every call.
     */
    private  String[] getPattern(){
        File xmlPath= HConfigUtil.getConfigXmlFile();
        if(xmlPath==null){
            return new String[]{"yyyy", "yyyy-MM","yyyy-MM-dd","yyyy-MM-dd HH", "yyyy-MM-dd HH:mm"};
        }
        HXmlUtils xmlUtils=new HXmlUtils(xmlPath );
        return xmlUtils.getPattern();
    }
    /**
     * Needs an accessible no-argument constructor; the reflective checked exceptions are rethrown
     * unchecked.
     */
    protected T getInstanceEntity(){
        try {
            return this.entityType.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * The class file's modification time acts as a version stamp: metadata is built when the
     * entity is absent from entityMap or when the stamp differs, and otherwise the cached entry is
     * reused. A missing or unreadable class file reports 0, which is turned into an exception
     * here.
     */
    protected void initEntityInfo(Class<?> clazz){
        String entityName=clazz.getSimpleName();
        File file=HFileUtils.getClassPath(clazz);
        long entityLastModified=file.lastModified();
        if(0L==entityLastModified){
            throw MyRuntimeException.Instance(entityName,"文件未找到");
        }
        if(entityMap.get(entityName)!=null) {
            Entity entityInfo=entityMap.get(entityName);
            if(entityInfo.getLastModified()!=entityLastModified){
                initEntity(clazz,entityName,entityLastModified);
            }
        }else{
            initEntity(clazz,entityName,entityLastModified);
        }
    }

    private void initEntity(Class<?> clazz,String entityName,long entityLastModified){
        this.logger.info( HLogUtils.format("初始化",entityName));
        Entity entity=new Entity();
        entity.setLastModified(entityLastModified);
        entity.setEntityName(entityName);
        String tableName=HOrmUtil.toSql(entityName);
        HeaEntity heaEntity=clazz.getAnnotation(HeaEntity.class);
        if(heaEntity!=null){
            if(HStringUtils.isNotNull(heaEntity.value())){
                tableName=heaEntity.value();
            }
        }
        entity.setTableName(tableName);

        // getDeclaredFields excludes inherited fields, so fields declared on a superclass of the
        // entity are not mapped.
        Field[] declaredFields = clazz.getDeclaredFields();
        Map<String,EntityField> entityFieldMap=new HHashMap<String, EntityField>();
        for (Field field: declaredFields) {
            EntityField  entityField =new EntityField();
            String fieldName=field.getName(); //获取字段名称
            entityField.setFieldName(fieldName);
            String columnName=HOrmUtil.toSql(fieldName);
            Class fieldType= field.getType();
            entityField.setColumnName(columnName);
            entityField.setTypeName(fieldType.getSimpleName());
            Boolean isBaseType=HClassUtils.isBaseType(fieldType);
            entityField.setIsBaseType(isBaseType);
            // Only base types are marked as columns here; other field types get no isColumn value
            // from this loop unless an annotation sets one.
            if(isBaseType){
                entityField.setIsColumn(true);
            }
            Annotation[] annotations=field.getAnnotations();
            for(Annotation annotation : annotations){
                // If several fields carry @HeaId, the last one visited overwrites the id settings.
                // With auto enabled a String id gets the UUID model and any other type the INCID
                // model; with auto off no id model is set.
                if(annotation instanceof HeaId){
                    entityField.setIsId(true);
                    entity.setIdFieldName(fieldName);
                    entity.setIdColumnName(columnName);
                    entity.setIdType(fieldType.getSimpleName());
                    boolean auto=((HeaId) annotation).auto();
                    if(auto){
                        if(fieldType.getSimpleName().equals("String")){
                            entity.setIdModel(HeaConstant.Entity.UUID);
                        }else{
                            entity.setIdModel(HeaConstant.Entity.INCID);
                        }
                    }
                }
                // Checked after isColumn was set from the base-type test, so exclusion overrides
                // it even for base-type fields.
                if(annotation instanceof HeaExclusion){
                    //忽略该字段
                    entityField.setIsColumn(false);
                }
            }
            entityFieldMap.put(fieldName,entityField);
        }
        entity.setFieldMap(entityFieldMap);
        entityMap.put(entityName,entity);
    }

    /**
     * "t.name" reads the current entity's cached fields, which requires initEntityInfo to have run
     * for it. Any other prefix, e.g. "u.age", splits into alias "u" and field "age", looks up the
     * join for "u" in this entity's XML, loads and caches the joined class, then reads the field
     * type there. An unknown field or alias ends in a null dereference, which analyzeKeys catches.
     */
    protected String getFieldType(String fieldName)  {
        String result= null;
        String entityName=this.getEntityName();
        Entity entityInfo=entityMap.get(entityName);
        if(fieldName.startsWith("t.")){
            fieldName=fieldName.substring(2);
            result=entityInfo.getFieldMap().get(fieldName).getTypeName();
        }else{
            String alias= HStringUtils.substringBefore(fieldName,".");
            String field= HStringUtils.substringAfter(fieldName,".");
            Join join=this.getXml().getJoin(alias);
            String classPath=join.getClasspath();
            Class<?> clazz= HClassUtils.forName(classPath);
            initEntityInfo(clazz);
            String joinEntityName=clazz.getSimpleName();
            Entity joinEntityInfo=entityMap.get(joinEntityName);
            result=joinEntityInfo.getFieldMap().get(field).getTypeName();
        }
        return result;
    }



    /**
     * Rejects any key containing a space and strips exactly one leading underscore: "_name_eq"
     * becomes "name_eq", while "__a" becomes "_a".
     */
    protected  String CheckSpace(String value){
        if(value.indexOf(" ")!=-1){
            throw new  MyRuntimeException("不允许包含空格!");
        }
        if(value.startsWith("_")){
            value=value.substring(1,value.length());
        }
        return value;
    }
    /**
     * Each entry of NUMS is replaced by the entry at the same position in NUMREPLACE.
     */
    private String  replaceNum(String value){
        return  HStringUtils.replaceEach(value, HeaConstant.NumToSymbol.NUMS,HeaConstant.NumToSymbol.NUMREPLACE);
    }
    /**
     * The space check and underscore stripping run before the replacement, so a leading underscore
     * is removed from the original key.
     */
    protected String filterKey(String key){
        return  replaceNum(CheckSpace(key));
    }
    /**
     * Date values pass through unchanged; anything else is turned into text with String.valueOf
     * and parsed with the configured patterns, and a parse failure is rethrown as a
     * RuntimeException.
     */
    protected Date convertToDate(Object value){
        if(value instanceof  Date){
            return (Date) value;
        }
        try {
            return HDateUtils.parseDate(String.valueOf(value),this.getPattern());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * A null target type or a value type whose name equals it ignoring case leaves the value
     * untouched. Date-like targets convert only String values, BigDecimal targets skip values that
     * already are BigDecimal, and unknown type names fall through unchanged. Example: type
     * "Integer", valueType "String", value "12" goes through HConvertUtils.toInteger.
     */
    protected Object convertValue(Object value,String type,String valueType){
        if(type==null){
            return value;
        }
        // Logged at info level on every call with a non-null type, including calls where no
        // conversion happens.
        this.logger.info(HLogUtils.formatOL("类型",new StringBuilder().append(type).append("对").append(valueType).toString()));
        if(!type.equalsIgnoreCase(valueType)) {
            if (HeaType.String.getName().equalsIgnoreCase(type)) {
                value = HConvertUtils.toString(value);
            } else if (HeaType.Integer.getName().equalsIgnoreCase(type)) {
                value = HConvertUtils.toInteger(value);
            } else if (HeaType.Long.getName().equalsIgnoreCase(type)) {
                value = HConvertUtils.toLong(value);
            } else if (HeaType.Boolean.getName().equalsIgnoreCase(type)) {
                value = HConvertUtils.toBoolean(value);
            } else if (HeaType.Double.getName().equalsIgnoreCase(type)) {
                value = HConvertUtils.toDouble(value);
            } else if (HeaType.Float.getName().equalsIgnoreCase(type)) {
                value = HConvertUtils.toFloat(value);
            } else if (HeaType.Short.getName().equalsIgnoreCase(type)) {
                value = HConvertUtils.toShort(value);
            } else if (HeaType.Byte.getName().equalsIgnoreCase(type)) {
                value = HConvertUtils.toByte(value);
            } else if (HeaType.TimeStamp.getName().equalsIgnoreCase(type)||HeaType.DatetTme.getName().equalsIgnoreCase(type)||HeaType.Date.getName().equalsIgnoreCase(type)) {
                if(value instanceof String){
                    value =this.convertToDate(value);
                }
            }else if (HeaType.big_decimal.getName().equalsIgnoreCase(type)||HeaType.BigDecimal.getName().equalsIgnoreCase(type)) {
                if(!(value instanceof BigDecimal)){
                  value = HConvertUtils.toBigDecimal(value);
                }
            }

        }
       return value;
    }


    /**
     * Builds a new HXmlUtils from "<SimpleName>.xml" next to the entity class on every call;
     * callers such as analyzeAliasMap call it once per alias.
     */
    protected  HXmlUtils getXml(){
        File xml=getXmlFile(entityType);
        return  new HXmlUtils(xml);
    }
    /**
     * Example: "com.a.User" gives package "com.a" and file name "User.xml", looked up under that
     * package path.
     */
    protected  HXmlUtils getXmlByStrClassPath(String classpath){
        String packageName=HStringUtils.substringBeforeLast(classpath,".");
        String name=classpath.substring(packageName.length()+1)+".xml";
        File xmlFile=HFileUtils.getClassPath(packageName,name);
        return  new HXmlUtils(xmlFile);
    }

    private File getXmlFile(Class<T> entityType){
        String entityName=entityType.getSimpleName();
        return HFileUtils.getClassPathByClazz(entityType,(new StringBuilder().append(entityName).append(".xml").toString()));
    }

    /**
     * Key grammar: optional leading "(" opens a bracket, a leading "|" joins with or, a trailing
     * ")" closes a bracket, an optional "#Type" suffix fixes the value type, and the rest is
     * field_operator with an optional third flag part. Example: "|t.age_ge#Integer" gives andOr
     * "or", type "Integer" and keys ["t.age", "ge"].
     */
    protected ColumnCondition  analyzeKey(ColumnCondition columnCondition, String key, Object value)  {
        columnCondition.setValue(value);
        if(key.startsWith("(")){
            columnCondition.setLeftBracket("(");
        }
        if(key.startsWith("|")){
            columnCondition.setAndOr("or");
        }
        if(key.endsWith(")")){
            columnCondition.setRightBracket(")");
        }
        // Removes every parenthesis and pipe anywhere in the key, not only at the ends.
        key= key.replaceAll("\\(|\\||\\)","");
        String keyWithType[]=key.split("#");
        // The type is taken only when exactly one '#' is present; with more, the '#' characters
        // stay in the key.
        if(keyWithType.length==2){
            columnCondition.setType(keyWithType[1]);
            key=keyWithType[0];
        }
        String[] keys = key.split("_");
        // When no query is needed, the condition comes back with only its value set and ifQuery
        // left untouched.
        boolean  queryFlag=judgeIfNeedQuery(keys,value);
        if(queryFlag){
             columnCondition.setIfQuery(true);
             columnCondition=analyzeKeys(columnCondition,keys,value);
            // Bind values are converted only when analyzeKeys leaves a positive parameter count,
            // which it sets for collections, arrays and expanded XML fragments.
            if(columnCondition.getParameterNum()>0){
                List<Object> cookedValue=cookedValue(columnCondition);
                columnCondition.setCookedValue(cookedValue);
            }
            // XML sql conditions already carry their own fragment. Otherwise the fragment is left
            // bracket, alias, column, operator, direct value and right bracket joined by spaces;
            // the alias already ends with "." so it sits right before the column name.
            if(!columnCondition.getXmlSqlFlag()){
                StringBuffer sqlFragment=new  StringBuffer();
                sqlFragment
                        .append(columnCondition.getLeftBracket())
                        .append(" ")
                        .append(columnCondition.getTableAs())
                        .append( columnCondition.getColumnName())
                        .append(" ")
                        .append(columnCondition.getCondition())
                        .append(" ")
                        .append( columnCondition.getDirectValue())
                        .append(" ")
                        .append(columnCondition.getRightBracket())
                        .append(" ");
                columnCondition.setSqlFragment(sqlFragment.toString());
            }
        }
        return columnCondition;
    }
    /**
     * Third part "rx" forces a query even for an empty value, and "field_sql" always queries. A
     * null or blank value skips the key unless the third part is "ck", which throws. A non-blank
     * value is queried only when the key has at least two parts. Example: "name_eq" with "" is
     * skipped, while "name_eq_rx" with null continues and becomes "is null" in analyzeKeys.
     */
    private    boolean judgeIfNeedQuery(String[] keys,Object value){
        if(keys.length==3&&keys[2].equals("rx")){
            return true;
        }
        if(keys.length==2&&keys[1].equals(SearchOperator.sql.getAd())){
            return true;
        }
        if(value==null||HStringUtils.isBlank(value.toString())){
            if(keys.length==3&&keys[2].equals("ck")){
                throw new RuntimeException("传入值为空!请自行处理!");
            }
            return false;
        }else if(keys.length>1){
            return true;
        }
        return false;
    }

    /**
     * Expands the '?' markers of an XML fragment. The value, or each element of an object array,
     * feeds the markers in order; a non-empty collection or array for one marker becomes "?,?,..."
     * and its elements are flattened into the parameters. Example: "id in (?) and type = ?" with
     * [[1,2,3], "A"] becomes "id in (?,?,?) and type = ?" with params [1,2,3,"A"]. The value must
     * supply at least as many entries as there are '?' characters.
     */
    private SqlFragment analyzeSqlFragment(String sqlFragment,Object value) {
        SqlFragment sqlFragmentBean=new SqlFragment();
        Object[] attrValue =null;
        // Only object arrays are spread; the value itself must be non-null, which the caller
        // ensures.
        if(value.getClass().isArray()){
            attrValue =(Object[]) value;
        }else{
            attrValue =new Object[]{value};
        }
        List<Character> resultSql=new ArrayList<>();
        List<Object> params=new ArrayList<>();
        char[] sqlchars= sqlFragment.toCharArray();
        int paramCount=0;
        for(int i=0;i<sqlchars.length;i++){
            char sqlChar=sqlchars[i];
            if(sqlChar=='?'){
                Object paramValue=attrValue[paramCount];
                // A null entry keeps its single marker and is bound as null.
                if(paramValue!=null){
                    boolean flag=false;
                    List<Object> resultList=new ArrayList<>();
                    resultList.add(paramValue);
                    Class valueClass=paramValue.getClass();
                    if(Collection.class.isAssignableFrom(valueClass)){
                        resultList= new ArrayList<Object>((Collection<?>) paramValue);
                        flag=true;
                    }else if(valueClass.isArray()) {
                        Object[] arrValue = (Object[]) paramValue;
                        resultList= Arrays.asList(arrValue);
                        flag=true;
                    }
                    if(flag&&resultList.size()>0){
                        String placeholderStr= HStringUtils.StrNums("?",",",resultList.size());
                        for(char c:placeholderStr.toCharArray()){
                            resultSql.add(c);
                        }
                        params.addAll(resultList);
                    }else {
                        resultSql.add(sqlChar);
                        params.add(resultList.get(0));
                    }
                }else {
                    resultSql.add(sqlChar);
                    params.add(paramValue);
                }
                paramCount++;
                continue;
            }
            resultSql.add(sqlChar);
        }
        StringBuffer sb=new StringBuffer();
        for(Character character:resultSql){
            sb.append(character);
        }
        sqlFragmentBean.setSql(sb.toString());
        sqlFragmentBean.setParams(params);
        return  sqlFragmentBean;
    }


    /**
     * keys[0] is the field, optionally aliased: "u.name" sets tableAs "u." and field "name";
     * keys[1] is the operator code. The type comes from the "#" suffix or from getFieldType; a
     * lookup failure leaves the type null, so values are later passed through unconverted.
     */
    private ColumnCondition analyzeKeys(ColumnCondition columnCondition,String[] keys,Object value)  {
        String fieldName =keys[0];
        String[] aliasFields=fieldName.split("\\.");
        if(aliasFields.length>1){
            fieldName=aliasFields[1];
            columnCondition.setTableAs(new StringBuilder().append(aliasFields[0]).append(".").toString());
        }
        String columnName=HOrmUtil.toSql(fieldName);
        String condition=keys[1];
        columnCondition.setFieldName(fieldName);
        String type=columnCondition.getType();
        if(type==null){
            try {
                type=this.getFieldType(new StringBuilder().append(columnCondition.getTableAs()).append(columnCondition.getFieldName()).toString());
            }catch (Exception e){
                this.logger.warn("could not resolve property(无法得到字段类型)");
                type=null;
            }
            columnCondition.setType(type);
        }
        columnCondition.setColumnName(columnName);
        if(value!=null){
            Class valueClass=value.getClass();
            // Collections become arrays here so later steps such as cookedValue only need to
            // handle arrays; the parameter count is the element count.
            if(Collection.class.isAssignableFrom(valueClass)){
                Collection<?> colValue = (Collection<?>) value;
                columnCondition.setValue(colValue.toArray());
                columnCondition.setParameterNum(colValue.size());
            }else if(valueClass.isArray()) {
                Object[] arrValue = (Object[]) value;
                columnCondition.setParameterNum(arrValue.length);
            }
        }
        // For the sql operator the field name is used as the SQL id in the entity XML. A null
        // value keeps the fragment as written with no parameters; otherwise the fragment is
        // expanded and the flattened parameters replace the value. Returning here skips all
        // operator handling, and xmlSqlFlag keeps analyzeKey and cookedValue from rewriting the
        // fragment.
        if(SearchOperator.sql.getAd().equals(condition)){
            columnCondition.setXmlSqlFlag(true);
            HXmlUtils xmlUtils=this.getXml();
            String sql=xmlUtils.getSql(columnCondition.getFieldName());
            if(value==null){
                columnCondition.setParameterNum(0);
                columnCondition.setSqlFragment(sql);
            }else{
                SqlFragment sqlFragment=analyzeSqlFragment(sql,value);
                columnCondition.setSqlFragment(sqlFragment.getSql());
                columnCondition.setParameterNum(sqlFragment.getParams().size());
                columnCondition.setValue(sqlFragment.getParams().toArray());
            }
            return columnCondition;
        }
        // A null value or the text "null" in any case, trimmed, turns eq into "is null" and neq
        // into "is not null" with no bind parameter. Any other operator with such a value gets no
        // condition set here.
        if(value==null||"null".equalsIgnoreCase(String.valueOf(value).trim())){
            if(SearchOperator.eq.getAd().equals(condition)){
                condition=SearchOperator.isNull.getAd();
                columnCondition.setCondition(SearchOperator.isNull.getSymbol());
                columnCondition.setDirectValue("");
                columnCondition.setParameterNum(0);
            }
            if(SearchOperator.neq.getAd().equals(condition)){
                condition=SearchOperator.isNotNull.getAd();
                columnCondition.setCondition(SearchOperator.isNotNull.getSymbol());
                columnCondition.setDirectValue("");
                columnCondition.setParameterNum(0);
            }
        }else {
            // Checks run in this order and the first match returns; ge, le, like and notLike match
            // by contains rather than equality, so reordering the checks or changing operator
            // codes can change which branch handles a key.
            if(SearchOperator.eq.getAd().equals(condition)){
                columnCondition.setCondition(SearchOperator.eq.getSymbol());
                return columnCondition;
            }
            if(SearchOperator.neq.getAd().equals(condition)){
                columnCondition.setCondition(SearchOperator.neq.getSymbol());
                return columnCondition;
            }
            if(SearchOperator.gt.getAd().equals(condition)){
                columnCondition.setCondition(SearchOperator.gt.getSymbol());
                return columnCondition;
            }
            // Text left after removing the ge code is a time unit handled by extDateCondition
            // without the extra unit, giving an inclusive lower bound at the start of that period.
            if(condition.indexOf(SearchOperator.ge.getAd())!=-1){
                condition=condition.replaceFirst(SearchOperator.ge.getAd(),"");
                columnCondition.setCondition(SearchOperator.ge.getSymbol());
                if(!"".equals(condition)){
                    columnCondition=extDateCondition(condition,"",false,columnCondition);
                }
                return columnCondition;
            }
            if(SearchOperator.lt.getAd().equals(condition)){
                columnCondition.setCondition(SearchOperator.lt.getSymbol());
                return columnCondition;
            }
            // For le the remainder is a time unit and addOne is set, so the bound becomes "<" the
            // start of the next period. Example: le with the day unit and a value on day D yields
            // "< 'D+1'" formatted as yyyy-MM-dd.
            if(condition.indexOf(SearchOperator.le.getAd())!=-1){
                condition=condition.replaceFirst(SearchOperator.le.getAd(),"");
                columnCondition.setCondition(SearchOperator.le.getSymbol());
                if(!"".equals(condition)){
                    columnCondition=extDateCondition(condition,"",true,columnCondition);
                }
                return columnCondition;
            }
            // The remainder after the like code selects the wildcard placement; when
            // extLikeCondition does not recognize it, tempFlag stays as it was, and if it is true
            // the remainder is taken as a time unit that produces a prefix pattern such as
            // 'yyyy-MM%'.
            if(condition.indexOf(SearchOperator.like.getAd())!=-1){
                columnCondition.setCondition(SearchOperator.like.getSymbol());
                condition=condition.replaceFirst(SearchOperator.like.getAd(),"");
                columnCondition=extLikeCondition(condition,value,columnCondition);
                if(columnCondition.getTempFlag()){
                    columnCondition=extDateCondition(condition,"%",false,columnCondition);
                }
                return  columnCondition;
            }
            // "(?)" is widened by cookedValue to one marker per element when the value is an array
            // or collection; a scalar keeps a single marker.
            if(condition.equals(SearchOperator.in.getAd())){
                columnCondition.setCondition(SearchOperator.in.getSymbol());
                columnCondition.setDirectValue("(?)");
                return columnCondition;
            }
            if(condition.equals(SearchOperator.notIn.getAd())){
                columnCondition.setCondition(SearchOperator.notIn.getSymbol());
                columnCondition.setDirectValue("(?)");
                return columnCondition;
            }
            // Wrapped in brackets with " ? or <column> is null" so rows whose column is NULL also
            // match; the added column name carries no table alias.
            if(condition.equals(SearchOperator.not.getAd())){
                columnCondition.setCondition(SearchOperator.not.getSymbol());
                columnCondition.setLeftBracket("(");
                columnCondition.setRightBracket(")");
                columnCondition.setDirectValue(HStringUtils.format(" ? or {0} is null",columnName));
                return columnCondition;
            }
            if(condition.indexOf(SearchOperator.notLike.getAd())!=-1){
                columnCondition.setCondition(SearchOperator.notLike.getSymbol());
                condition=condition.replaceFirst(SearchOperator.notLike.getAd(),"");
                columnCondition=extLikeCondition(condition,value,columnCondition);
                if(columnCondition.getTempFlag()){
                    columnCondition=extDateCondition(condition,"%",false,columnCondition);
                }
                return columnCondition;
            }
            if(SearchOperator.isNull.getAd().equals(condition)){
                columnCondition.setCondition(SearchOperator.isNull.getSymbol());
                columnCondition.setDirectValue("");
                columnCondition.setParameterNum(0);
                return columnCondition;
            }
            if(SearchOperator.isNotNull.getAd().equals(condition)){
                columnCondition.setCondition(SearchOperator.isNotNull.getSymbol());
                columnCondition.setDirectValue("");
                columnCondition.setParameterNum(0);
                return columnCondition;
            }
            // Any other operator made only of letters is used verbatim as the SQL operator;
            // anything else is rejected.
            if(HStringUtils.isEnglish(condition)){
                columnCondition.setCondition(condition);
                return  columnCondition;
            }
            throw new RuntimeException("本版本不再允许带符号条件传入!比如=,>换用eq,gt");
        }
        return columnCondition;

    }

    /**
     * The value must be non-null. For arrays outside XML fragments every '?' in the direct value
     * becomes parameterNum markers, e.g. "(?)" with 3 elements becomes "(?,?,?)". The first
     * element's class name serves as the value type for all elements, so elements are all
     * converted or all left as they are based on that first element.
     */
    private List<Object> cookedValue(ColumnCondition columnCondition){
        Object value=columnCondition.getValue();
        String  type=columnCondition.getType();
        String valueType=null;
        Class valueClass=value.getClass();
        Object[] values=new Object[]{value};
        if(valueClass.isArray()) {
            values = (Object[]) value;
            if (!columnCondition.getXmlSqlFlag()) {
                String prmStr = HStringUtils.StrNums("?", ",", columnCondition.getParameterNum());
                String directValueStr = columnCondition.getDirectValue();
                columnCondition.setDirectValue(directValueStr.replace("?", prmStr));
            }
        }
        if(values.length>0&&values[0]!=null){
           valueType=values[0].getClass().getSimpleName();
        }
        List<Object> resultCol=new ArrayList<>();
        for(Object object:values){
            resultCol.add(this.convertValue(object,type,valueType));
        }
        return resultCol;
    }


    /**
     * The unit is matched by name or short code, and the value is parsed to a Date and inlined as
     * a quoted literal with no bind parameter. With addOne one unit is added and the operator
     * switched to "<". Month and year without a like suffix snap to the first day of the period
     * ("yyyy-MM-01", "yyyy-01-01"); with "%" they produce prefix patterns instead. An unknown unit
     * returns the condition unchanged.
     */
    private ColumnCondition extDateCondition(String extCondition,String like,boolean addOne ,ColumnCondition columnCondition){
        Object value=columnCondition.getValue();
        if(HeaTime.day.getName().equals(extCondition)||HeaTime.day.getAd().equals(extCondition)) {
            Date date=this.convertToDate(value);
            if(addOne){
                date=HDateUtils.addDays(date,1);
                columnCondition.setCondition("<");
            }
            columnCondition.setDirectValue(new StringBuilder().append("'").append(HDateUtils.format("yyyy-MM-dd",date)).append(like).append("'").toString());
            columnCondition.setParameterNum(0);
            return  columnCondition;
        }
        if(HeaTime.month.getName().equals(extCondition)||HeaTime.month.getAd().equals(extCondition)) {
            Date date=this.convertToDate(value);
            if(addOne){
                date=HDateUtils.addMonths(date,1);
                columnCondition.setCondition("<");
            }
            columnCondition.setDirectValue(new StringBuilder().append("'").append(HDateUtils.format(like.isEmpty()?"yyyy-MM-01":"yyyy-MM",date)).append(like).append("'").toString());
            columnCondition.setParameterNum(0);
            return  columnCondition;
        }
        if(HeaTime.year.getName().equals(extCondition)||HeaTime.year.getAd().equals(extCondition)) {
            Date date=this.convertToDate(value);
            if(addOne){
                date=HDateUtils.addYears(date,1);
                columnCondition.setCondition("<");
            }
            columnCondition.setDirectValue(new StringBuilder().append("'").append(HDateUtils.format(like.isEmpty()?"yyyy-01-01":"yyyy",date)).append(like).append("'").toString());
            columnCondition.setParameterNum(0);
            return  columnCondition;
        }
        if(HeaTime.hour.getName().equals(extCondition)||HeaTime.hour.getAd().equals(extCondition)) {
            Date date=this.convertToDate(value);
            if(addOne){
                date=HDateUtils.addHours(date,1);
                columnCondition.setCondition("<");
            }
            columnCondition.setDirectValue(new StringBuilder().append("'").append(HDateUtils.format("yyyy-MM-dd HH",date)).append(like).append("'").toString());
            columnCondition.setParameterNum(0);
            return  columnCondition;
        }
        if(HeaTime.minute.getName().equals(extCondition)||HeaTime.minute.getAd().equals(extCondition)) {
            Date date=this.convertToDate(value);
            if(addOne){
                date=HDateUtils.addMinutes(date,1);
                columnCondition.setCondition("<");
            }
            columnCondition.setDirectValue(new StringBuilder().append("'").append(HDateUtils.format("yyyy-MM-dd HH:mm",date)).append(like).append("'").toString());
            columnCondition.setParameterNum(0);
            return  columnCondition;
        }
        if(HeaTime.second.getName().equals(extCondition)||HeaTime.second.getAd().equals(extCondition)) {
            Date date=this.convertToDate(value);
            if(addOne){
                date=HDateUtils.addSeconds(date,1);
                columnCondition.setCondition("<");
            }
            columnCondition.setDirectValue(new StringBuilder().append("'").append(HDateUtils.format("yyyy-MM-dd HH:mm:ss",date)).append(like).append("'").toString());
            columnCondition.setParameterNum(0);
            return  columnCondition;
        }
        return  columnCondition;
    }
    /**
     * An empty remainder appends "%" (starts with), "%" prepends it (ends with) and "%%" wraps the
     * value (contains); a value already containing '%' is kept as is. The type is forced to String
     * so cookedValue converts values to text, and tempFlag false marks the remainder as handled.
     */
    private  ColumnCondition extLikeCondition(String extCondition,Object value,ColumnCondition columnCondition){
        if("".equals(extCondition)){
            String valueString=String.valueOf(value);
            if(valueString.indexOf("%")==-1){
                value=new StringBuilder().append(valueString).append("%").toString();
            }
            columnCondition.setType(HeaType.String.name());
            columnCondition.setValue(value);
            columnCondition.setTempFlag(false);
            return  columnCondition;
        }
        if("%".equals(extCondition)){
            String valueString=String.valueOf(value);
            if(valueString.indexOf("%")==-1){
                value=new StringBuilder().append("%").append(valueString).toString();
            }
            columnCondition.setType(HeaType.String.name());
            columnCondition.setValue(value);
            columnCondition.setTempFlag(false);
            return  columnCondition;
        }
        if("%%".equals(extCondition)) {
            String valueString=String.valueOf(value);
            if(valueString.indexOf("%")==-1){
                value=new StringBuilder().append("%").append(valueString).append("%").toString();
            }
            columnCondition.setType(HeaType.String.name());
            columnCondition.setValue(value);
            columnCondition.setTempFlag(false);
            return  columnCondition;
        }
        return columnCondition;
    }

    /**
     * Maps each alias to its join's field from the XML; the Boolean values are ignored.
     */
    protected Map<String,String> getColumnMappingAlias(Map<String,Boolean> aliasMapInColumn){
        Map<String,String>  aliasMap=new HHashMap<String,String>();
        for(Map.Entry<String,Boolean> entry:aliasMapInColumn.entrySet()){
            String alias=entry.getKey();
            Join join=this.getXml().getJoin(alias);
            aliasMap.put(alias,join.getField());
        }
        return aliasMap;
    }
    /**
     * Concatenates levels 1 through size in order, so the keys are expected to run from 1 without
     * gaps; an empty map yields "".
     */
    protected String  getJoinSql(HHashMap<Integer,String> joinSqlMap){
        StringBuffer joinSqlBuffer=new StringBuffer();
        int level=joinSqlMap.size();
        if(level>0){
            for(int i=1;i<=level;i++){
                joinSqlBuffer.append(joinSqlMap.get(i));
            }
            return  joinSqlBuffer.toString();
        }else{
            return "";
        }
    }
    /**
     * A false flag marks an alias whose join has not been emitted yet. Each pending join is
     * appended to the bucket for its level and marked true; a join above level 1 depends on
     * another alias, which is added as pending and processed recursively. Example: "c" at level 2
     * depending on "b" yields b's join in level 1 and c's in level 2, so getJoinSql emits b before
     * c.
     */
    protected void analyzeAliasMap(ConcurrentHashMap<String,Boolean> aliasMap,HHashMap<Integer,String> joinSqlMap){
        if(aliasMap.isEmpty()){
            return;
        }
        // The ConcurrentHashMap iterator tolerates the entries added during recursion, and the
        // flag check prevents an alias already marked true from being emitted twice.
        for(Map.Entry<String,Boolean> entry:aliasMap.entrySet()){
            String alias = entry.getKey();
            Boolean flag = entry.getValue();
            if(!flag){
                Join join=this.getXml().getJoin(alias);
                Integer level=join.getLevel();
                StringBuffer joinSqlBuffer=new StringBuffer();
                if(joinSqlMap.get(level)!=null){
                    joinSqlBuffer.append(joinSqlMap.get(level));
                }
                joinSqlBuffer.append(" ").append(join.getJoinSql()).append(" ");
                joinSqlMap.set(level,joinSqlBuffer.toString());
                aliasMap.put(alias,true);
                if(join.getLevel()>1){
                    String  dependAlias=this.getXml().getDependAliasByField(join.getDependField());
                    if(aliasMap.get(dependAlias)==null){
                        aliasMap.put(dependAlias,false);
                        analyzeAliasMap(aliasMap,joinSqlMap);
                    }
                }
            }
        }
    }

    /**
     * "x_sql" returns the XML SQL with id "x" verbatim. Otherwise "_desc" becomes " desc" before
     * the number replacement and column conversion, e.g. "createTime_desc" becomes "createTime
     * desc" and then goes through HOrmUtil.toSql; the space is added only after CheckSpace has
     * run.
     */
    protected String getOrderSql(String value){
        value=this.CheckSpace(value);
        if(value.endsWith("_sql")){
            String id=value.substring(0,value.length()-4);
            return this.getXml().getSql(id);
        }
        if(value.endsWith("_desc")){
            value=value.replace("_desc"," desc");
        }
        value=replaceNum(value);
        return HOrmUtil.toSql(value);
    }
    /**
     * Accepts a String or a String array and appends to the given list, which is also returned;
     * values of any other type add nothing.
     */
    protected List<String> getOrder(List<String> orderSqlList,Object value){
        if(value instanceof  String){
            String orderValue=(String)value;
            orderSqlList.add(this.getOrderSql( orderValue));
        }
        if(value instanceof String[]){
            for(String str:(String[])value){
               orderSqlList.add(this.getOrderSql(str));
            }
            return orderSqlList;
        }
        return orderSqlList;
    }

    /**
     * Without placeholders the SQL is returned unchanged with an empty parameter list and no
     * named-parameter processing. Otherwise each placeholder, e.g. "HeaUser t", becomes "(<view
     * SQL>) t", and named parameters in the result are then substituted from viewParams, their
     * values collected in order into params.
     */
    protected TableSql getTableSql(String orgTableSql, Map<String,Object> viewParams){
        TableSql tableSql=new TableSql();
        List<Object> params=new ArrayList<>();
        tableSql.setOrgTableSql(orgTableSql);
        List<String> heaViewList= getHeaView(orgTableSql);
        if( heaViewList.size()==0){
            tableSql.setTargetTableSql(orgTableSql);
            tableSql.setParams(params);
            return tableSql;
        }
        List<String> heaViewSqlList=new ArrayList<>();
        for (String heaViewName:heaViewList
             ) {
            // The alias is the last word of the match, which is the word after the spaces.
            String heaViewAliasName=HStringUtils.substringAfterLast(heaViewName, " ");
            String  heaViewSql=getHeaViewSql(heaViewAliasName);
            heaViewSqlList.add(new StringBuilder().append("(").append(heaViewSql).append(") ").append(heaViewAliasName).toString());
        }
        String targetTableSql= HStringUtils.replaceEach(orgTableSql,heaViewList.toArray(new String[heaViewList.size()]),heaViewSqlList.toArray(new String[heaViewSqlList.size()]));
         ParsedSql parsedSql= HNamedParameterUtils.parserSqlStatement(targetTableSql);
         String tableSqlStr= HNamedParameterUtils.substituteNamedParams(parsedSql,viewParams);
         tableSql.setTargetTableSql(tableSqlStr);
         params.addAll(HNamedParameterUtils.buildValueArray(parsedSql,viewParams));
         tableSql.setParams(params);
        return tableSql;
    }
    /**
     * Same view substitution as getTableSql but without named-parameter processing.
     */
    protected String getCUDSql(String cudSql){
        List<String> heaViewList= getHeaView(cudSql);
        if(heaViewList.size()==0){
            return cudSql;
        }
        List<String> heaViewSqlList=new ArrayList<>();
        for (String heaViewName:heaViewList
        ) {
            String heaViewAliasName= HStringUtils.substringAfterLast(heaViewName, " ");
            String  heaViewSql=getHeaViewSql(heaViewAliasName);
            heaViewSqlList.add(new StringBuilder().append("(").append(heaViewSql).append(") ").append(heaViewAliasName).toString());
        }
        String targetTableSql= HStringUtils.replaceEach(cudSql,heaViewList.toArray(new String[heaViewList.size()]),heaViewSqlList.toArray(new String[heaViewSqlList.size()]));
         return targetTableSql;
    }

    /**
     * Only the alias picks the view: "t" means this entity's own view, and any other alias goes
     * through its join's class path to that class's XML view; the name after "Hea" is not used.
     */
    private String getHeaViewSql(String heaViewAliasName){
        HXmlUtils xmlUtils=this.getXml();
        if(heaViewAliasName.equals("t")){
            return xmlUtils.getView();
        }else{
            Join join=xmlUtils.getJoin(heaViewAliasName);
            String classpath=join.getClasspath();
            HXmlUtils viewXmlUtils=this.getXmlByStrClassPath(classpath);
            return viewXmlUtils.getView();
        }
    }

    // collects view placeholders of the form "Hea<name> <alias>"
    private static List<String> getHeaView(String orgTableSql){
        List<String> heaViewList=new ArrayList<>();
        // Any word beginning with "Hea" and followed by spaces and another word matches, and the
        // name part may be empty, as in "Hea t".
        Matcher m= Pattern.compile("\\bHea([\\w]*[ ]+[\\w]+)").matcher(orgTableSql);
        while(m.find()){
            String group =m.group();
            heaViewList.add(group);
        }
        return heaViewList;
    }
}
