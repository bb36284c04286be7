/*
 * Holds one expense claim as plain fields, each with a getter and a setter. Nothing here checks or
 * converts a value, so a claim can carry any date text, a null amount or no type until whatever
 * fills it enforces more.
 */
package com.dalveno.generic.dto;

/** An expense claim of a user: a day's expense of a type, sub-type and purpose. */
public class ExpenseClaimDTO extends ApproveDTO {
    /**
     * Kept as text; its format is whatever the sender writes, and nothing here parses it.
     */
    private String date;
    /**
     * A boxed Double, so null means no amount was set, which is different from an amount of zero.
     */
    private Double amount;
    private String description;
    /**
     * Type, sub-type and purpose are set one by one, and nothing here ties the sub-type to the
     * chosen type.
     */
    private ExpenseTypeDTO expenseType;
    private ExpenseSubTypeDTO expenseSubType;
    private ExpensePurposeDTO expensePurpose;
    private UserDTO user;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ExpenseTypeDTO getExpenseType() {
        return expenseType;
    }

    public void setExpenseType(ExpenseTypeDTO expenseType) {
        this.expenseType = expenseType;
    }

    public ExpenseSubTypeDTO getExpenseSubType() {
        return expenseSubType;
    }

    public void setExpenseSubType(ExpenseSubTypeDTO expenseSubType) {
        this.expenseSubType = expenseSubType;
    }

    public ExpensePurposeDTO getExpensePurpose() {
        return expensePurpose;
    }

    public void setExpensePurpose(ExpensePurposeDTO expensePurpose) {
        this.expensePurpose = expensePurpose;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }
}
