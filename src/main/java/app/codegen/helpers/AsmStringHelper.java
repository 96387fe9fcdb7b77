package app.codegen.helpers;

import com.alibaba.fastjson.parser.deserializer.ASMDeserializerFactory;
import com.alibaba.fastjson.util.FieldInfo;

/**
 * Static helpers for building variable names during ASM code generation. The builder methods
 * append to the caller's StringBuilder and leave its contents in place.
 */
public class AsmStringHelper {

    /**
     * {@code name + suffix} 追加到 {@link StringBuilder}，并声明对应的局部变量（ASM 字节码生成辅助）。
     *
     * @param fieldInfo 字段描述，用于取字段名
     * @param builder   变量名 {@link StringBuilder}（会被修改）
     * @param suffix    追加在字段名之后的后缀
     * @param context   ASM 反序列化上下文，用于注册新变量到局部变量表
     * @return 新分配的局部变量 ID
     */
    public static int appendAndDeclareVar(FieldInfo fieldInfo, StringBuilder builder, String suffix, ASMDeserializerFactory.Context context) {
        // The name goes after whatever the builder already holds. A builder holding "_asm", field
        // "id" and suffix "_flag" gives "_asm" + "id" + "_flag".
        builder.append(fieldInfo.getName());
        builder.append(suffix);
        // The local variable is registered under the full accumulated text, not just name plus
        // suffix.
        return context.var(builder.toString());
    }

    /**
     * 拼接 {@code name + suffix}，返回字段在 ASM 字节码中的变量名字符串。
     *
     * @param fieldInfo 字段描述
     * @param builder   {@link StringBuilder}（会被修改）
     * @param suffix    后缀
     * @return 拼接后的变量名
     */
    public static String appendFieldName(FieldInfo fieldInfo, StringBuilder builder, String suffix) {
        builder.append(fieldInfo.getName());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * 简单字符串拼接。
     *
     * @param a 第一个字符串
     * @param b 第二个值（会转为字符串）
     * @return 拼接结果
     */
    public static String concatValue(String a, Object b) {
        return a + b;
    }

    /**
     * String concatenation converts b, so a null b becomes "null".
     */
    public static String concatTriple(String a, Object b, String c) {
        return a + b + c;
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    /**
     * Returns a new builder seeded with a. A null a is appended as "null".
     */
    public static StringBuilder newBuilder(String a) {
        return new StringBuilder().append(a);
    }

    public static void appendAll(StringBuilder builder, String a, char separator, String b) {
        builder.append(a);
        builder.append(separator);
        builder.append(b);
    }

    public static void concatAndDiscard(String a, Object b) {
        String result = a + b;
    }
}
