/*
 * Checks whether a list of type domains can form one database index. The types mapping expands
 * each domain into sets of column essences. Columns are counted across all domains, and each
 * essence gets an estimated byte size chosen by its value nature, using descriptor data for
 * decimals, strings and binaries. The walk stops at the first column-limit breach or unindexable
 * type. The summed size is compared with its limit only after every domain has been processed.
 */
package com.e1c.g5.datalayer.mapping.g5specific

import com.e1c.g5.datalayer.mapping.IDbFieldEssence
import com.e1c.g5.datalayer.mapping.typemapping.ITypesMapping
import com.e1c.g5.datalayer.typemirrors.BinaryTypeDescriptor
import com.e1c.g5.datalayer.typemirrors.DecimalTypeDescriptor
import com.e1c.g5.datalayer.typemirrors.Length
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeMap
import com.e1c.g5.datalayer.typemirrors.PrimitiveTypeNature
import com.e1c.g5.datalayer.typemirrors.StringTypeDescriptor
import com.e1c.g5.datalayer.typemirrors.TypeDescriptor
import com.e1c.g5.datalayer.typemirrors.TypeMirrorDomain
import com.e1c.g5.datalayer.typemirrors.dbms.TypeDbSizeHelper

class IndexValidator(
    private val typesMapping: ITypesMapping
) {

    /**
     * Used only to turn an essence's value nature into a TypeMirror for an UnsupportedTypeError.
     */
    private val typeMap: PrimitiveTypeMap = typesMapping.typeMap

    /**
     * Domains are walked in order, and the column count accumulates across them. For example, if
     * the first domain yields 10 columns and the second yields 7, the count reaches 17 and a
     * ColumnsError(17, 16) is returned before any size from the second domain's set is added.
     */
    fun validateIndexFields(typeDomains: List<TypeMirrorDomain>): IndexValidationResult {
        var totalColumn = 0
        var totalSize = 0

        typeDomains.forEach { typeDomain ->
            val columnEssences = typesMapping.getEssences(typeDomain)
            // index is the position of the essence set within its domain, and it selects the
            // descriptor below.
            columnEssences.forEachIndexed { index, essenceSet ->
                val essenceSetSize = essenceSet.size
                totalColumn += essenceSetSize
                // an index may span at most 16 columns
                if (totalColumn > 16) {
                    return IndexValidationResult(IndexValidationError.ColumnsError(totalColumn, 16))
                }

                essenceSet.forEach { essence ->
                    val typeDescriptor = typesMapping.getEssenceTypeDescriptor(typeDomain, index, essence)
                    // A missing descriptor skips the unsupported-type check and goes straight to
                    // size estimation.
                    if (typeDescriptor != null && TypeDbSizeHelper.isIndexUnsupportedType(typeDescriptor)) {
                        // The type map must hold every value nature reached here, or the non-null
                        // assertion throws.
                        val type = typeMap[essence.valueNature]!!
                        return IndexValidationResult(IndexValidationError.UnsupportedTypeError(typeDomain, type))
                    } else {
                        totalSize += getEssenceValidatedSize(essence, typeDescriptor)
                    }
                }
            }
        }

        // the estimated index key size may not exceed 900
        if (totalSize > 900) {
            // Because column and type errors return early, a size error is reported only when both
            // of those checks passed for every column.
            return IndexValidationResult(IndexValidationError.SizeError(totalSize, 900))
        }

        return IndexValidationResult.ok()
    }

    /**
     * Each value nature is mapped to an estimated byte size. For decimals, strings and binaries,
     * the descriptor must be of the matching subtype, or the cast throws.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun getEssenceValidatedSize(
        essence: IDbFieldEssence,
        typeDescriptor: TypeDescriptor?
    ) = when (essence.valueNature) {
        PrimitiveTypeNature.Decimal -> getNumberSizeWithValidation(typeDescriptor as DecimalTypeDescriptor)
        PrimitiveTypeNature.String -> getStringSizeWithValidation(typeDescriptor as StringTypeDescriptor)
        PrimitiveTypeNature.Binary -> getByteSizeWithValidation(typeDescriptor as BinaryTypeDescriptor)
        PrimitiveTypeNature.Boolean -> getBooleanSizeWithValidation()
        PrimitiveTypeNature.Integer -> getIntegerSizeWithValidation()
        PrimitiveTypeNature.Long -> getLongSizeWithValidation()
        PrimitiveTypeNature.LocalDate -> getLocalDateSizeWithValidation()
        PrimitiveTypeNature.LocalTime -> getLocalTimeSizeWithValidation()
        PrimitiveTypeNature.LocalDateTime -> getLocalDateTimeSizeWithValidation()
        // These natures have no size estimate, so reaching one aborts validation with an exception
        // instead of returning an error result.
        PrimitiveTypeNature.Uuid,
        PrimitiveTypeNature.Instant,
        PrimitiveTypeNature.Duration,
        PrimitiveTypeNature.Null,
        PrimitiveTypeNature.Undefined,
        PrimitiveTypeNature.Type,
        PrimitiveTypeNature.V8ReferenceId -> throw UnsupportedOperationException("Unexpected essence value nature ${essence.valueNature}")
    }

    /**
     * The estimate depends on both the integer and the fractional digit counts.
     */
    private fun getNumberSizeWithValidation(typeDescriptor: DecimalTypeDescriptor): Int {
        return TypeDbSizeHelper.getEstimatedNumberSize(
            typeDescriptor.integerPartLength,
            typeDescriptor.fractionalPartLength
        )
    }

    private fun getStringSizeWithValidation(typeDescriptor: StringTypeDescriptor): Int {
        val length = typeDescriptor.length
        // Only limited lengths can be sized; an unlimited string makes require throw
        // IllegalArgumentException.
        require(length is Length.Limited)
        return TypeDbSizeHelper.getEstimatedStringSize(length)
    }

    private fun getByteSizeWithValidation(typeDescriptor: BinaryTypeDescriptor): Int {
        val length = typeDescriptor.length
        // The same rule applies to binaries: an unlimited length throws.
        require(length is Length.Limited)
        return TypeDbSizeHelper.getEstimatedByteSize(length)
    }

    /**
     * These fixed widths add directly to the total. For example, one Integer column and one Long
     * column contribute 12 toward the 900 limit.
     */
    private fun getBooleanSizeWithValidation(): Int {
        return 1
    }

    private fun getIntegerSizeWithValidation(): Int {
        return 4
    }

    private fun getLongSizeWithValidation(): Int {
        return 8
    }

    private fun getLocalDateSizeWithValidation(): Int {
        return TypeDbSizeHelper.getLocalDateSize()
    }

    private fun getLocalTimeSizeWithValidation(): Int {
        return TypeDbSizeHelper.getLocalTimeSize()
    }

    private fun getLocalDateTimeSizeWithValidation(): Int {
        return TypeDbSizeHelper.getLocalDateTimeSize()
    }
}
